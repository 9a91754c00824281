/*
 * Uploads an image file to the server in sequential chunks sent as multipart POSTs. upload stores
 * the task and listener, then uploadAllChunks reads each slice of the file, sends it with
 * postChunk and passes the image id returned by the server into the next request. The task fields
 * are updated and the listener is told after each chunk, after the first failure, or at the end.
 * All network calls are synchronous, so Android requires this to run off the main thread.
 */
package com.vellania.core;

import android.content.Context;

import com.vellania.engine.EngineLog;
import com.vellania.engine.ServerConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class ImageUploader
{
    private Context context = null;
    private ImageUploadListener listener = null;
    /**
     * Task and listener are replaced on each upload call, so one instance must not run two uploads
     * at once.
     */
    private ImageUploadTask task = null;
    /**
     * Status codes written into ImageUploadTask.status.
     */
    public final int statusFinished = 0;
    public final int statusError = 1;
    public final int statusUploading = 2;
    /**
     * Base url built once at construction; the per-chunk parameters are appended to a copy of it.
     */
    private String uploadUrl = null;

    public ImageUploader(Context context)
    {
        this.context = context;
        this.uploadUrl = buildUploadUrl();
    }

    /**
     * Joins the API base, the common query string from CommonClass and the controller and method
     * parameters of the upload endpoint.
     */
    private String buildUploadUrl()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(ServerConfig.apiBaseUrl);
        sb.append(CommonClass.GetCommonUrl(this.context));
        sb.append("&c=FdUser");
        sb.append("&m=uploadPImage");
        return sb.toString();
    }

    private String postChunk(byte[] chunkBytes, String format, String url)
    {
        String responseText = null;
        HttpParams httpParams = new BasicHttpParams();
        // Connect timeout 100 s and read timeout 200 s, both given in milliseconds.
        HttpConnectionParams.setConnectionTimeout(httpParams, 100000);
        HttpConnectionParams.setSoTimeout(httpParams, 200000);
        HttpClient httpClient = new DefaultHttpClient(httpParams);
        try
        {
            HttpResponse httpResponse = null;
            // A null chunk sends nothing, so the response stays null and the method returns null.
            if (chunkBytes != null)
            {
                HttpPost httpPost = new HttpPost(url);
                httpPost.setHeader("Content-Type", "multipart/form-data; boundary=7dbfa4406b6");
                // The part header opens with two blank lines and the boundary. The file name is
                // fixed and only its extension and the content type follow the format: jpeg gives
                // filename 2.jpeg and Content-Type image/jpeg.
                String fileInfo = "\r\n\r\n--7dbfa4406b6\r\nContent-Disposition: form-data; name=\"image\"; filename=\"2." + format + "\"\r\nContent-Type: image/" + format + "\r\n\r\n";
                String endFlag = "\r\n--7dbfa4406b6--";
                byte[] fileInfoBytes = fileInfo.getBytes();
                byte[] endFlagBytes = endFlag.getBytes();
                // The body is the part header, the raw chunk and the closing boundary copied back
                // to back, so a 10240-byte chunk gives a body of 10240 plus both marker lengths.
                byte[] requestBytes = new byte[fileInfoBytes.length + chunkBytes.length + endFlagBytes.length];
                int totalRead = 0;
                System.arraycopy(fileInfoBytes, 0, requestBytes, totalRead, fileInfoBytes.length);
                totalRead += fileInfoBytes.length;
                System.arraycopy(chunkBytes, 0, requestBytes, totalRead, chunkBytes.length);
                totalRead += chunkBytes.length;
                System.arraycopy(endFlagBytes, 0, requestBytes, totalRead, endFlagBytes.length);
                totalRead += endFlagBytes.length;
                httpPost.setEntity(new ByteArrayEntity(requestBytes));
                httpResponse = httpClient.execute(httpPost);
            }
            // Only a 200 status with a positive declared length is read; any other status, or an
            // unknown length of -1, leaves the result null.
            if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == 200)
            {
                int contentLength = (int)httpResponse.getEntity().getContentLength();
                if (contentLength > 0)
                {
                    byte[] responseBytes = new byte[contentLength];
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    int totalRead = 0;
                    // read can return fewer bytes than asked, so it repeats until the declared
                    // length is filled.
                    while (totalRead < contentLength)
                    {
                        totalRead += inputStream.read(responseBytes, totalRead, contentLength - totalRead);
                    }
                    inputStream.close();
                    if (CommonClass.iSResponseNeedDecompress(httpResponse))
                    {
                        responseBytes = CommonClass.decompress(responseBytes);
                    }
                    String jsonText = CommonClass.bytes2String(responseBytes);
                    JSONObject jsonObject = new JSONObject(jsonText);
                    // A flag other than success is logged and gives null; a missing flag or data
                    // key throws, is caught below and also gives null.
                    String flag = jsonObject.getString("flag");
                    if (flag.equals("success"))
                    {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // The image id is taken when data has no flag or a flag of 0 or 1; any
                        // other data flag gives null, which the caller treats as a failed chunk.
                        if (dataObject.isNull("flag"))
                        {
                            responseText = dataObject.getString("imageid");
                        }
                        else
                        {
                            int dataFlag = dataObject.getInt("flag");
                            if (dataFlag == 1 || dataFlag == 0)
                            {
                                responseText = dataObject.getString("imageid");
                            }
                        }
                    }
                    else
                    {
                        EngineLog.redLog("Upload Image Error", jsonObject.toString());
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Network, I/O and JSON errors are printed and turn into a null result.
            e.printStackTrace();
        }
        return responseText;
    }

    // Sends the file in chunks of 10240 bytes; each response carries the image id passed with the next chunk.
    private String uploadAllChunks()
    {
        // The first chunk is sent with id 0; each later chunk carries the id returned for the one
        // before.
        String currentImageId = "0";
        File imageFile = new File(this.task.filePath);
        // File.length is 0 for a missing file, so the loop is skipped and completion is reported
        // with id 0.
        long fileLength = imageFile.length();
        long offset = 0L;
        while (offset < fileLength)
        {
            StringBuilder chunkUrl = new StringBuilder(this.uploadUrl);
            chunkUrl.append("&imagesize=").append(fileLength);
            chunkUrl.append("&offset=").append(offset);
            chunkUrl.append("&id=").append(currentImageId);
            // Chunks are 10240 bytes except the last: a 25000-byte file goes as 10240 at offset 0,
            // 10240 at offset 10240 and 4520 at offset 20480.
            int chunkSize = 10240;
            if (10240L + offset > fileLength)
            {
                chunkSize = (int)(fileLength - offset);
            }
            byte[] chunkBytes = new byte[chunkSize];
            String format = CommonClass.getImageFormat(this.task.filePath);
            try
            {
                // The file is reopened and skipped to the offset for each chunk, so no stream is
                // held open between requests.
                FileInputStream inputStream = new FileInputStream(imageFile);
                inputStream.skip(offset);
                inputStream.read(chunkBytes, 0, chunkSize);
                inputStream.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            String responseText = postChunk(chunkBytes, format, chunkUrl.toString());
            // A non-null id means the chunk was accepted: the offset advances and progress is
            // reported before the next pass.
            if (responseText != null)
            {
                offset += chunkSize;
                if (this.task != null)
                {
                    this.task.totalSize = fileLength;
                    this.task.uploadedSize = offset;
                    this.task.status = this.statusUploading;
                    this.task.imageId = responseText;
                }
                currentImageId = responseText;
                if (this.listener != null)
                {
                    this.listener.onUploadProgress(this.task);
                }
                continue;
            }
            // The first failed chunk ends the upload: the task records the offset reached, error
            // status and a null id, and null is returned.
            if (this.task != null)
            {
                this.task.totalSize = fileLength;
                this.task.uploadedSize = offset;
                this.task.status = this.statusError;
                this.task.imageId = responseText;
            }
            if (this.listener != null)
            {
                this.listener.onUploadError(this.task);
            }
            return null;
        }
        // After the last chunk uploadedSize equals the file length, and the final server id is
        // both stored and returned.
        if (this.task != null)
        {
            this.task.totalSize = fileLength;
            this.task.uploadedSize = offset;
            this.task.status = this.statusFinished;
            this.task.imageId = currentImageId;
        }
        if (this.listener != null)
        {
            this.listener.onUploadComplete(this.task);
        }
        return currentImageId;
    }

    /**
     * Blocks until the file is sent or a chunk fails; returns the final image id, or null on
     * failure.
     */
    public String upload(ImageUploadTask task, ImageUploadListener listener)
    {
        this.listener = listener;
        this.task = task;
        return uploadAllChunks();
    }
}
