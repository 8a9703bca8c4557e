package com.jalvedex.tcxm.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Keeps the device udid in a file on external storage, so it outlives a reinstall.
 */
public class FileUtils {

    private static File udidFile() {
        return new File(Environment.getExternalStorageDirectory(), ".tcxm/udid.txt");
    }

    /**
     * 读取 SD 卡上保存的 udid，没有或读不了时返回 ""
     */
    public static String readFileBySD() {
        File file = udidFile();
        if (!file.isFile()) {
            return "";
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 把 udid 写到 SD 卡，覆盖旧值
     */
    public static void writeFileToSD(String udid) {
        File file = udidFile();
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file)) {
            writer.write(udid);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
