/*
 * Sends one HTTP request to the stored URL with redirects disabled and returns the response's
 * Location header, throwing NoRedirectException when the response has none. call() wraps
 * resolveLocation so an executor can run it as a Callable.
 */
package com.playhaven.android.net;

import com.playhaven.android.NoRedirectException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Simple class to resolve a redirect to the Location header in the response
 */
public class RedirectResolver implements Callable {
    private String url;

    public RedirectResolver(String url){
        this.url = url;
    }

    public String resolveLocation() throws IOException {
        URL context = new URL(url);

        HttpURLConnection connection = (HttpURLConnection)context.openConnection();
        // With redirect following off, a redirect response comes back as is, so its Location
        // header can be read instead of being followed.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestProperty("User-Agent", UserAgent.USER_AGENT);

        // Sends the request and reads the response body; an error status can raise IOException
        // here, before any header is checked.
        connection.getContent();

        if ( !connection.getHeaderFields().containsKey("Location")) {
            throw new NoRedirectException();
        }

        return connection.getHeaderField("Location");
    }

    @Override
    public Object call() throws IOException {
        return resolveLocation();
    }
}
