// Stand-in for HMS Health Kit's SettingController (Health Kit SDK, Huawei repository unreachable): obtained but not called here.
package com.huawei.hms.hihealth;

public final class SettingController {
    SettingController() {
    }
}
