/*
 * Runs HTTP GET or POST requests either queued on a shared TaskQueue or synchronously, building
 * the request URL from an optional Uri.Builder's encoded query. enqueue stores the request in the
 * public fields, adds the task to the queue's waiting list and calls runNext while fewer than five
 * tasks are listed as running. run then performs the request, reports its start and result to the
 * Handler as messages, and finally removes itself from the running list and calls runNext.
 * executeSync repeats the same request logic on the caller's thread and returns the body instead
 * of posting messages.
 */
package net;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.widget.w0_2;

import tasks.TaskQueue;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class HttpTask implements Runnable {
    public String url;
    public Uri.Builder builder;
    /**
     * Only 2 (GET) and 1 (POST) send a request; any other value makes run and executeSync give up
     * without connecting.
     */
    public int method;
    /**
     * Receives what 0 when run starts, what 2 with the body on HTTP 200, and what 1 with
     * "responseCode:N" or the caught Throwable otherwise; when null, nothing is posted.
     */
    public Handler handler;

    public HttpTask(){
    }

    public HttpTask(Handler handler){

        this.handler = handler;
    }

    /**
     * The fields must be set before the task is added to the waiting list, because run reads them
     * when the queue starts it.
     */
    public void enqueue(String url, Uri.Builder builder, int method) {
        this.url = url;
        this.builder = builder;
        this.method = method;

        // The shared queue is created lazily with 6 on first use; run repeats this check so its
        // cleanup never dereferences null.
        if(TaskQueue.instance == null){
            TaskQueue.instance = new TaskQueue(6);
        }

        TaskQueue queueManager = TaskQueue.instance;
        ((ArrayList) queueManager.waiting).add(this);
        // A start is requested only while fewer than five tasks are listed as running; otherwise
        // the task just waits in the list.
        if (((ArrayList) queueManager.running).size() < 5) {
            queueManager.runNext();
        }

    }

    @Override
    public void run() {

        String requestURL = "";

        // Message 0 is posted before any network work, so the receiver sees the start even when
        // the URL later proves invalid.
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, 0));
        }

            HttpURLConnection conn = null;
            try {

                String query = null;

                // The encoded query stays null when there is no builder, which the next check
                // treats like an empty query.
                if (builder != null && builder.build() != null) {
                    query = builder.build().getEncodedQuery();
                }


                if (query != null && !query.equals("")) {

                    if (url.indexOf("?") > 0) {
                        requestURL = url + "&" + query;
                    } else {
                        requestURL = url + "?" + query;
                    }
                } else {
                    requestURL = url;
                }

                if (method == 2) // GET
                {
                    // GET sends the query inside requestURL, with 1000 ms connect and read
                    // timeouts.
                    conn = (HttpURLConnection) (new URL(requestURL)).openConnection();
                    conn.setReadTimeout(1000);
                    conn.setConnectTimeout(1000);
                    conn.setRequestMethod("GET");
                }
                else  if (method == 1) // POST
                {
                    // POST connects to the bare url and sends the query as a UTF-8 body instead,
                    // so requestURL only appears in log text here.
                    conn = (HttpURLConnection) (new URL(url)).openConnection();
                    conn.setReadTimeout(1000);
                    conn.setConnectTimeout(1000);
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);

                    OutputStream os = conn.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(query == null ? "" : query);
                    writer.flush();
                    writer.close();
                    os.close();
                }
                else
                {
                    // The return skips the cleanup at the end of run, so this branch leaves the
                    // running list itself; no result message follows message 0.
                    if(TaskQueue.instance != null){
                        ((ArrayList) TaskQueue.instance.running).remove(this);
                        TaskQueue.instance.runNext();
                    }
                    return;
                }

                // Only status 200 counts as success; every other code goes to the failure message.
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    String response = "";

                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String responseLine;
                    // readLine drops line breaks, so a multi-line body arrives joined: "a\nb"
                    // becomes "ab".
                    while ((responseLine = br.readLine()) != null) {
                        response += responseLine;
                    }
                    br.close();
                    conn.disconnect();
                    Logger.getInstance().logDebug(HttpTask.class, "[" + w0_2.x(method) + "]requestURL : " + requestURL + "\nresponse : " + response);
                    if (handler != null) {
                        Message msg = Message.obtain(handler, 2, response);
                        handler.sendMessage(msg);
                    }
                }
                else
                {
                    conn.disconnect();
                    Logger.getInstance().logDebug(HttpTask.class, "[" + w0_2.x(method) + "]requestURL : " + requestURL + "\nresponseCode : " + responseCode);
                    if (handler != null) {
                        Message msg = Message.obtain(handler, 1, "responseCode:" + responseCode);
                        handler.sendMessage(msg);
                    }
                }
            }
            catch (Exception exception)
            {
                // Any exception, such as a malformed URL or a timeout, is logged and posted as
                // message 1 carrying the exception object.
                Logger.getInstance().logError(HttpTask.class, "[" + w0_2.x(method) + "]requestURL : " + requestURL + "\nasyncExecute exception : " + exception.toString());
                if (handler != null) {
                    Message msg = Message.obtain(handler, 1, exception);
                    handler.sendMessage(msg);
                }
            }
            catch (OutOfMemoryError deadLif)
            {
                // OutOfMemoryError and InternalError are caught separately so they too end in
                // message 1 instead of escaping run and skipping the queue cleanup below.
                Logger.getInstance().logError(HttpTask.class, "[" + w0_2.x(method) + "]requestURL : " + requestURL + "\nasyncExecute OutOfMemoryError : " + deadLif.toString());
                if (handler != null) {
                    Message msg = Message.obtain(handler, 1, deadLif);
                    handler.sendMessage(msg);
                }
            }
            catch (InternalError internalError)
            {
                Logger.getInstance().logError(HttpTask.class, "[" + w0_2.x(method) + "]requestURL : " + requestURL + "\nasyncExecute InternalError : " + internalError.toString());
                if (handler != null) {
                    Message msg = Message.obtain(handler, 1, internalError);
                    handler.sendMessage(msg);
                }
            }
            finally
            {
                // Covers paths that threw before a branch reached its own disconnect call.
                if (conn != null) {
                    conn.disconnect();
                }
            }

        if(TaskQueue.instance == null){
            TaskQueue.instance = new TaskQueue(6);
        }

        // Removing this task from running and calling runNext after every finished request is what
        // lets the next waiting task start.
        TaskQueue queueManager = TaskQueue.instance;
        ((ArrayList) queueManager.running).remove(this);
        queueManager.runNext();
    }

    /**
     * Returns the body on HTTP 200, an empty string for other status codes, and null for an
     * unsupported method or any caught Exception or OutOfMemoryError; InternalError is not caught
     * here and reaches the caller.
     */
    public static String executeSync(String url, Uri.Builder builder, int method) {
        String requestURL = "";
        HttpURLConnection conn = null;
        try {

            String query = null;

            if (builder != null && builder.build() != null) {
                query = builder.build().getEncodedQuery();
            }

            if (query != null && !query.equals("")) {

                if (url.indexOf("?") > 0) {
                    requestURL = url + "&" + query;
                } else {
                    requestURL = url + "?" + query;
                }
            } else {
                requestURL = url;
            }

            if (method == 2) // GET
            {
                conn = (HttpURLConnection) (new URL(requestURL)).openConnection();
                conn.setReadTimeout(1000);
                conn.setConnectTimeout(1000);
                conn.setRequestMethod("GET");

            }
            else  if (method == 1) // POST
            {
                // As in run, POST goes to url without the query string and writes the query as the
                // request body.
                conn = (HttpURLConnection) (new URL(url)).openConnection();
                conn.setReadTimeout(1000);
                conn.setConnectTimeout(1000);
                conn.setRequestMethod("POST");

                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query == null ? "" : query);
                writer.flush();
                writer.close();
                os.close();
            }
            else
            {
                // Null here tells an unsupported method apart from a non-200 reply, which returns
                // an empty string.
                return null;
            }

            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK)
            {
                String response = "";

                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String responseLine;
                while ((responseLine = br.readLine()) != null) {
                    response += responseLine;
                }
                br.close();
                conn.disconnect();
                Logger.getInstance().logDebug(HttpTask.class, "[" + w0_2.x(method) + "]requestURL : " + requestURL + "\nresponse : " + response);
                return response;
            }
            else
            {
                conn.disconnect();
                Logger.getInstance().logDebug(HttpTask.class, "[" + w0_2.x(method) + "]requestURL : " + requestURL + "\nresponseCode : " + responseCode);
                return "";
            }
        }
        catch (Exception exception)
        {
            Logger.getInstance().logError(HttpTask.class, "[" + w0_2.x(method) + "]requestURL : " + requestURL + "\nsyncExecute exception : " + exception.toString());
        }
        catch (OutOfMemoryError deadLif)
        {
            Logger.getInstance().logError(HttpTask.class, "[" + w0_2.x(method) + "]requestURL : " + requestURL + "\nsyncExecute exception : " + deadLif.toString());
        }
        finally
        {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return null;
    }
}
