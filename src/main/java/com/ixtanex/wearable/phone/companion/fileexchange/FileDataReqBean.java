/*
 * Carries one chunk of a file transfer under a topic. The outer bean pairs a topic with a
 * FileDataReq holding the transfer uuid, file name, total size, chunk count, this chunk's index
 * and size, and the chunk bytes. All fields are plain mutable fields with getters and setters.
 */
package com.ixtanex.wearable.phone.companion.fileexchange;

import java.util.Arrays;

public class FileDataReqBean{

    public FileDataReqBean(String topic, FileDataReq data) {
        this.topic = topic;
        this.data = data;
    }

    String topic;
    FileDataReq data;

    public FileDataReq getData() {
        return data;
    }

    public String getTopic() {
        return topic;
    }

    public void setData(FileDataReq data) {
        this.data = data;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public static class FileDataReq {
        String uuid;
        String fileName;
        /**
         * A long, unlike the int chunk fields, so the total size is not bound to the int range.
         */
        long totalBytes;
        int chunkCount;
        int chunkIndex;
        int chunkSize;
        /**
         * Held by reference: the constructor, getter and setter pass the same array without
         * copying it.
         */
        byte[] chunkData;

        /**
         * Leaves every field null or 0 until the setters fill it in.
         */
        public FileDataReq() {
        }

        public FileDataReq(String uuid, String fileName, long totalBytes, int chunkCount, int chunkIndex, int chunkSize, byte[] chunkData) {
            this.uuid = uuid;
            this.fileName = fileName;
            this.totalBytes = totalBytes;
            this.chunkCount = chunkCount;
            this.chunkIndex = chunkIndex;
            this.chunkSize = chunkSize;
            this.chunkData = chunkData;
        }

        public int getChunkCount() {
            return chunkCount;
        }

        public byte[] getChunkData() {
            return chunkData;
        }

        public int getChunkIndex() {
            return chunkIndex;
        }

        public int getChunkSize() {
            return chunkSize;
        }

        public String getFileName() {
            return fileName;
        }

        public long getTotalBytes() {
            return totalBytes;
        }

        public String getUuid() {
            return uuid;
        }

        public void setChunkCount(int chunkCount) {
            this.chunkCount = chunkCount;
        }

        public void setChunkData(byte[] chunkData) {
            this.chunkData = chunkData;
        }

        public void setChunkIndex(int chunkIndex) {
            this.chunkIndex = chunkIndex;
        }

        public void setChunkSize(int chunkSize) {
            this.chunkSize = chunkSize;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setTotalBytes(long totalBytes) {
            this.totalBytes = totalBytes;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        @Override
        public String toString() {
            // Arrays.toString writes every byte as a number, so a full chunk makes a very long
            // string.
            return "FileDataReq{" +
                    "uuid='" + uuid + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", totalBytes=" + totalBytes +
                    ", chunkCount=" + chunkCount +
                    ", chunkIndex=" + chunkIndex +
                    ", chunkSize=" + chunkSize +
                    ", chunkData=" + Arrays.toString(chunkData) +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Calls data.toString() directly, so this throws NullPointerException when data is null,
        // while a null topic just prints as null.
        return "FileDataReqBean{" +
                "topic='" + topic + '\'' +
                ", data=" + data.toString() +
                '}';
    }
}
