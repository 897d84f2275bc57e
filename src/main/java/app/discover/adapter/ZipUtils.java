/*
 * Extracts zip archives with zip4j. unzipFile rejects invalid archives, creates the destination
 * directory if it is absent, and sets the password only when the archive is encrypted. Before
 * anything is written, it checks that every entry resolves inside the destination, then extracts
 * all entries and returns File objects for the non-directory ones. unzip takes the archive as a
 * path string. gbkToUtf8 re-decodes a string's GBK bytes as UTF-8.
 */
package app.discover.adapter;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public final class ZipUtils {

    public static File[] unzip(String sourceZip, String destDir, String passwd)
            throws ZipException {
        return unzipFile(new File(sourceZip), destDir, passwd);
    }

    /**
     * Throws ZipException for an invalid archive or for any entry that resolves outside
     * destDir. In both cases nothing is extracted.
     */
    public static File[] unzipFile(File sourceZip, String destDir, String passwd)
            throws ZipException {

        ZipFile zipFile = new ZipFile(sourceZip);
        // An invalid archive is rejected before the destination directory is touched.
        if (!zipFile.isValidZipFile()) {
            throw new ZipException("压缩文件不合法,可能被损坏.");
        }
        File destDirFile = new File(destDir);
        if (!destDirFile.exists()) {
            // mkdir creates only the last directory, not missing parents.
            destDirFile.mkdir();
        }
        if (zipFile.isEncrypted()) {
            // passwd is read only for encrypted archives, so it may be null for plain ones.
            zipFile.setPassword(passwd.toCharArray());
        }
        @SuppressWarnings("unchecked")
        List<FileHeader> fileHeaderList = zipFile.getFileHeaders();
        // Every header is checked before extractAll runs, so a single bad entry stops the whole
        // extraction.
        for (FileHeader fileHeader : fileHeaderList) {
            checkEntryInside(destDirFile, fileHeader.getFileName());
        }
        zipFile.extractAll(destDir);

        List<File> extractedFileList = new ArrayList<File>();
        // Returned paths are built from the header names under destDirFile in header order, and
        // directory entries are left out.
        for (FileHeader fileHeader : fileHeaderList) {
            if (!fileHeader.isDirectory()) {
                extractedFileList.add(new File(destDirFile, fileHeader.getFileName()));
            }
        }
        File[] extractedFiles = new File[extractedFileList.size()];
        extractedFileList.toArray(extractedFiles);
        return extractedFiles;
    }

    /**
     * Canonical paths resolve ".." segments, and the target must equal the base or start with the
     * base plus a separator. With base /data/out, an entry resolving to /data/outside passes a
     * bare prefix test but fails this one.
     */
    private static void checkEntryInside(File destDirFile, String entryName)
            throws ZipException {
        String base;
        String target;
        try {
            base = destDirFile.getCanonicalPath();
            target = new File(destDirFile, entryName).getCanonicalPath();
        } catch (IOException e) {
            throw new ZipException("压缩文件包含非法路径: " + entryName);
        }
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!target.equals(base) && !target.startsWith(prefix)) {
            throw new ZipException("压缩文件包含非法路径: " + entryName);
        }
    }

    /**
     * Only null and "" count as blank, and whitespace-only strings do not.
     */
    private static boolean isBlank(Object str) {
        return str == null || "".equals(str);
    }

    /**字符集转换的一个方法*/
    public static String gbkToUtf8(String text) throws UnsupportedEncodingException {
        if (!isBlank(text)) {
            // Encodes the text as GBK bytes and decodes them as UTF-8, which leaves plain ASCII
            // text unchanged.
            return new String(text.getBytes("gbk"), "utf-8");
        } else {
            return "";
        }
    }

}
