/*
 * Background thread that uploads one native crash as a multipart POST to the crash-upload address
 * for appId, attaching three files from the directory a_2.a. Whether the request succeeds or
 * throws, the finally block deletes all three files through the context, so each crash gets a
 * single attempt.
 */
package com.jalberel.module.hockeyapp;

import android.content.Context;
import android.util.Log;

import java.io.File;

import net.a.a.a_2;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;

final class NativeCrashSender extends Thread {
    /**
     * All four fields are set once in the constructor and read from run on the new thread.
     */
    final Context context;
    final String dumpName;
    final String logName;
    final String appId;

    NativeCrashSender(String dumpName, String logName, String appId, Context context) {
        this.dumpName = dumpName;
        this.logName = logName;
        this.appId = appId;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Log.d("NativeCrashManager", "Sending native crash. "  + this.dumpName + " log: " + this.logName);

            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost("https://rink.hockeyapp.net/api/2/apps/" + this.appId + "/crashes/upload");

            MultipartEntityBuilder builder = MultipartEntityBuilder.create();

            File file = new File(a_2.a, dumpName);
            FileBody fileBody = new FileBody(file);
            builder.addPart("attachment0", fileBody);

            // The description part is the dump's name plus .log, e.g. crash1.dmp pairs with
            // crash1.dmp.log.
            file = new File(a_2.a, dumpName + ".log");
            fileBody = new FileBody(file);
            builder.addPart("description", fileBody);

            file = new File(a_2.a, logName);
            fileBody = new FileBody(file);
            builder.addPart("log", fileBody);

            httpPost.setEntity(builder.build());

            httpClient.execute(httpPost);
            Log.d("NativeCrashManager", "Crash sent!");
        } catch (Exception e) {
            // Failures are only printed; nothing is retried.
            e.printStackTrace();
        } finally {
            context.deleteFile(this.logName);
            context.deleteFile(this.dumpName);
            context.deleteFile(this.dumpName + ".log");
        }
    }
}
