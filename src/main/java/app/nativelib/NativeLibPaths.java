package app.nativelib;

import java.io.File;

import appcontext.ContextHolder;

/**
 * Sdm 原生库相关路径
 */
public class NativeLibPaths {

    //存储路径
    public final static String filesDirPath
            = ContextHolder.getContext().createDeviceProtectedStorageContext().getFilesDir().getPath() + File.separator;

    //Sdm .so路径
    public final static String sdmLibraryPath =
            ContextHolder.getContext().createDeviceProtectedStorageContext().getFilesDir().getPath() + File.separator + "libSdm.so";
}
