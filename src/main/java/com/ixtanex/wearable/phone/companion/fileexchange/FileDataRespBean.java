/*
 * Reply to a file chunk transfer: a topic plus a FileDataResp carrying the transfer uuid, a
 * response code and the last chunk index. Only the implicit no-arg constructor exists, so fields
 * are null or 0 until set.
 */
package com.ixtanex.wearable.phone.companion.fileexchange;

public class FileDataRespBean{
    String topic;
    /**
     * Accessed through getFileDataResp and setFileDataResp, not getData and setData as in
     * FileDataReqBean.
     */
    FileDataResp data;

    public FileDataResp getFileDataResp() {
        return data;
    }

    public String getTopic() {
        return topic;
    }

    public void setFileDataResp(FileDataResp data) {
        this.data = data;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public static class FileDataResp{
        String uuid;
        int respCode;
        int lastChunkIndex;

        public int getLastChunkIndex() {
            return lastChunkIndex;
        }

        public int getRespCode() {
            return respCode;
        }

        public String getUuid() {
            return uuid;
        }

        public void setLastChunkIndex(int lastChunkIndex) {
            this.lastChunkIndex = lastChunkIndex;
        }

        public void setRespCode(int respCode) {
            this.respCode = respCode;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        @Override
        public String toString() {
            return "FileDataResp{" +
                    "uuid='" + uuid + '\'' +
                    ", respCode=" + respCode +
                    ", lastChunkIndex=" + lastChunkIndex +
                    '}';
        }
    }
}
