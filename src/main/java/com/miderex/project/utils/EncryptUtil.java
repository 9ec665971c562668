/*
 * Scrambles the start of a downloaded file in place with a fixed single-byte XOR and records how
 * many bytes were affected. encryptAfterLoad picks a length and runs encryptSource on the
 * download's target path. Only if that succeeds does it write the length, path and total size into
 * the download record through DownLoadDao.
 */
package com.miderex.project.utils;

import android.text.TextUtils;

import com.lzy.okhttpserver.download.DownloadInfo;
import com.miderex.project.Bean.DownLoadBean;
import com.miderex.project.db.DownLoadDao;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 描述：下载文件的简单加密
 * The first len bytes of the file are XORed in place, so the same call with the same len both
 * encrypts and decrypts.
 */
public class EncryptUtil {

    private static final int KEY = 0x5A;

    /**
     * 加密或解密文件头 len 个字节（同一调用两次即还原）
     *
     * @return 文件不存在或读写失败时为 false
     */
    public static boolean encryptSource(String path, int len) {
        // A zero or negative length is rejected here, so encryptAfterLoad also fails if the random
        // length is not positive.
        if (TextUtils.isEmpty(path) || len <= 0) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            // Limited to the file length. A 10-byte file with len 300 has all 10 bytes flipped,
            // and a second call with 300 flips the same 10 back. An empty file gives 0 and returns
            // true with nothing written.
            int count = (int) Math.min(len, raf.length());
            byte[] buffer = new byte[count];
            raf.readFully(buffer);
            for (int i = 0; i < count; i++) {
                buffer[i] = (byte) (buffer[i] ^ KEY);
            }
            // readFully moved the pointer past the bytes it read, so it is moved back to overwrite
            // them in place.
            raf.seek(0);
            raf.write(buffer);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 下载完成后加密文件，并把加密长度、路径、总长度写入下载记录（按下载地址）
     */
    public static boolean encryptAfterLoad(DownloadInfo info, DownLoadDao dao) {
        int len = RandomUtil.getRandomByRange();
        String path = info.getTargetPath();
        if (!encryptSource(path, len)) {
            return false;
        }
        DownLoadBean bean = new DownLoadBean();
        bean.setUrl(info.getUrl());
        bean.setPath(path);
        bean.setIsEncrypt(1);
        // The stored length is the value passed to encryptSource, which is what a later call needs
        // to restore the file.
        bean.setEncryptLenth(len);
        bean.setTotalLength(info.getTotalLength());
        dao.updateEncryptData(bean, true);
        return true;
    }
}
