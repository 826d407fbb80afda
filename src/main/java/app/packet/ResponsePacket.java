package app.packet;

/** A GAIA V1/V2 acknowledgement: the command it answers, its status and the data after it. */
public interface ResponsePacket {
    int getCommand();

    ResponsePayload getPayload();

    byte[] getData();
}
