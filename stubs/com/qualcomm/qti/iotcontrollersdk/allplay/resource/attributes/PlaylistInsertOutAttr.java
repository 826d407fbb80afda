// Stands in for the IoT controller SDK's PlaylistInsertOutAttr (SDK core not served anywhere): the AllPlay listeners only name the type.
package com.qualcomm.qti.iotcontrollersdk.allplay.resource.attributes;

public class PlaylistInsertOutAttr {
}
