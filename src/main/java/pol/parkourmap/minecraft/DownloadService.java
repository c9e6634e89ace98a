/*
 * Copies a bundled asset, named in the intent, into the game directory returned by FileHelper. For
 * a zip asset it then extracts the archive into a sibling folder and deletes the archive. The work
 * runs on the IntentService worker thread. The outcome goes back through the ResultReceiver passed
 * in the intent: STATUS_OK on success, or STATUS_ERROR_STORAGE when any step throws.
 */
package pol.parkourmap.minecraft;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import pol.parkourmap.minecraft.helper.FileHelper;

public class DownloadService extends IntentService {
    /**
     * Result codes sent to the caller's ResultReceiver; callers compare against STATUS_OK and
     * treat every other code as a failure.
     */
    public static int STATUS_OK = 1;
    public static int STATUS_ERROR_STORAGE = 4;
    /**
     * Intent extra keys for the receiver to notify and the asset file name to copy.
     */
    public static String RECEIVER = "receiver";
    public static String FILE_NAME = "file_name";

    public DownloadService() {
        super("DownloadService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        String assetsFileName = intent.getStringExtra(FILE_NAME);

        ResultReceiver receiver = intent.getParcelableExtra(RECEIVER);

        try {


            InputStream input = getAssets().open(assetsFileName);

            File dirPathFile = FileHelper.getPhoneSdCardMcpePath(DownloadService.this);

            // mkdir creates only the final directory level, not missing parents.
            if(!dirPathFile.exists()){
                dirPathFile.mkdir();
            }

            String extension = getFileExtension(assetsFileName);
            String nameWithoutExtension = getNameWithoutExtension(assetsFileName);

            String saveFilePath = FileHelper.getPhoneSdCardMcpePath(DownloadService.this).getPath() +"/" +assetsFileName;

            // Both streams are closed by try-with-resources even when a read or write throws.
            try (input; OutputStream output = new FileOutputStream(saveFilePath)) {
                // I/O loop
                byte data[] = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.flush();
            }

            // For "maps.zip" the copy lands at <dir>/maps.zip and is extracted into <dir>/maps/.
            if(extension.equals("zip")){
                unzip(saveFilePath, FileHelper.getPhoneSdCardMcpePath(DownloadService.this).getPath() +"/" +nameWithoutExtension+"/");
            }

            Bundle resultData = new Bundle();
            receiver.send(STATUS_OK, resultData);

        } catch (Exception e) {
            // Any exception ends here and reports STATUS_ERROR_STORAGE, for example a missing
            // asset, a failed write or an entry rejected by the path check in unzipEntry.
            Bundle resultData = new Bundle();
            receiver.send(STATUS_ERROR_STORAGE, resultData);
        }
    }

    // Получить расширение файла
    private String getFileExtension(String fileName){
        return MimeTypeMap.getFileExtensionFromUrl(fileName);
    }

    // Получить имя файла без расширения
    private String getNameWithoutExtension(String fileName){
        String extension =  getFileExtension(fileName);
        // Drops the extension and its dot: "maps.zip" gives extension "zip", so substring(0, 8 - 3
        // - 1) returns "maps".
        return fileName.substring(0, fileName.length() - extension.length()-1);
    }

    /**
     * Extracts every entry and closes the ZipFile before deleting the archive; an exception from
     * any entry propagates to onHandleIntent, and the archive is then kept.
     */
    private void unzip(String zipFileName, String outputDirectory) throws Exception {
        File archive = new File(zipFileName);
        ZipFile zipfile = new ZipFile(archive);
        File unzipDirectory = new File(outputDirectory);
        unzipDirectory.mkdir();

        try (zipfile) {
            for (Enumeration<? extends ZipEntry> e = zipfile.entries(); e.hasMoreElements(); ) {
                ZipEntry zipEntry = e.nextElement();
                unzipEntry(zipfile, zipEntry, outputDirectory);
            }
        }

        try {
            archive.delete();
        }catch (Exception ex){

        }
    }

    private void unzipEntry(ZipFile zipfile, ZipEntry zipEntry, String outputDirectory) throws Exception {
        String zipEntryName = zipEntry.getName();

        File outputFile = new File(outputDirectory, zipEntryName);
        File outPutFileDir = outputFile.getParentFile();
        // The entry's canonical path must begin with the output directory string. Names such as
        // "../x" that resolve outside it raise a SecurityException, which aborts the whole
        // extraction.
        if (!outputFile.getCanonicalPath().startsWith(outputDirectory)) {
            throw new SecurityException("!CanonicalPath");
        }

        // Parent folders are created for both file and directory entries before anything is
        // written.
        outPutFileDir.mkdirs();

        // Directory entries only get their parent directories created
        if (zipEntry.isDirectory()) {
            return;
        }

        byte[] buffer = new byte[2048];
        try (BufferedInputStream inputStream = new BufferedInputStream(zipfile.getInputStream(zipEntry));
             FileOutputStream outputStream = new FileOutputStream(outputFile);
             BufferedOutputStream bufferOutputStream = new BufferedOutputStream(outputStream, 2048)) {
            int len;
            while ((len = inputStream.read(buffer, 0, 2048)) != -1) {
                bufferOutputStream.write(buffer, 0, len);
            }

            bufferOutputStream.flush();
        }
    }
}
