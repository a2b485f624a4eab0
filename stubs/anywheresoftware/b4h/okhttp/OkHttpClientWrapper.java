// Stand-in for the B4A OkHttp library (OkHttpClientWrapper with OkHttpRequest and OkHttpResponse; not served by any registry),
// written from this project's call sites; over the real OkHttp 4. Execute runs the request on OkHttp's threads and raises, on the
// main thread, <event>_ResponseSuccess (Response, TaskId) for a 2xx status, else <event>_ResponseError (Response, Reason,
// StatusCode, TaskId): Reason is the body of an error response, or the failure's message with StatusCode -1.
// While the system property okhttp.redirect names a server (the local stand-in, stubs/standin), every request goes there
// instead, with its path, query and headers, and the original host in Host.
package anywheresoftware.b4h.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class OkHttpClientWrapper {
    private OkHttpClient client;
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        OkHttpClient.Builder b = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        b.addInterceptor(chain -> {
            Request r = chain.request();
            String redirect = System.getProperty("okhttp.redirect");
            if (redirect == null)
                return chain.proceed(r);
            HttpUrl to = HttpUrl.get(redirect);
            return chain.proceed(r.newBuilder().header("Host", r.url().host())
                    .url(r.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build()).build());
        });
        client = b.build();
    }

    /** Sends the request; the outcome is raised as an event (see above) with taskId. */
    public boolean Execute(final BA ba, OkHttpRequest request, final int taskId) {
        Request r = request.build();
        client.newCall(r).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                ba.setLastException(e);
                OkHttpResponse resp = new OkHttpResponse();
                ba.raiseEventFromDifferentThread(resp, null, 0, eventName + "_responseerror", false, new Object[] {resp, e.toString(), -1, taskId});
            }

            public void onResponse(Call call, Response response) {
                OkHttpResponse resp = new OkHttpResponse();
                resp.response = response;
                if (response.isSuccessful()) {
                    ba.raiseEventFromDifferentThread(resp, null, 0, eventName + "_responsesuccess", false, new Object[] {resp, taskId});
                    return;
                }
                String reason;
                try {
                    reason = response.body() == null ? response.message() : response.body().string();
                } catch (IOException e) {
                    reason = response.message();
                }
                response.close();
                ba.raiseEventFromDifferentThread(resp, null, 0, eventName + "_responseerror", false, new Object[] {resp, reason, response.code(), taskId});
            }
        });
        return true;
    }

    /** One request: Initialize* sets the method, address and body; headers and content type may be set after it. */
    public static class OkHttpRequest {
        private Request.Builder builder;
        private String method;
        private byte[] data;
        private InputStream stream;
        private long streamLength;
        private String contentType = "application/octet-stream";

        private void start(String url, String method) {
            builder = new Request.Builder().url(url);
            this.method = method;
            data = null;
            stream = null;
        }

        public void InitializeGet(String url) {
            start(url, "GET");
        }

        public void InitializePost2(String url, byte[] data) {
            start(url, "POST");
            this.data = data;
        }

        public void InitializePut2(String url, byte[] data) {
            start(url, "PUT");
            this.data = data;
        }

        public void InitializePatch2(String url, byte[] data) {
            start(url, "PATCH");
            this.data = data;
        }

        /** POST of length bytes read from in (closed when sent). */
        public void InitializePost(String url, InputStream in, int length) {
            start(url, "POST");
            stream = in;
            streamLength = length;
        }

        public void SetHeader(String name, String value) {
            builder.header(name, value);
        }

        public void RemoveHeaders(String name) {
            builder.removeHeader(name);
        }

        public void SetContentType(String contentType) {
            this.contentType = contentType;
        }

        public void SetContentEncoding(String encoding) {
            builder.header("Content-Encoding", encoding);
        }

        Request build() {
            final MediaType type = MediaType.parse(contentType);
            RequestBody body = null;
            if (data != null)
                body = RequestBody.create(data, type);
            else if (stream != null) {
                final InputStream in = stream;
                final long length = streamLength;
                body = new RequestBody() {
                    public MediaType contentType() {
                        return type;
                    }

                    public long contentLength() {
                        return length;
                    }

                    public void writeTo(BufferedSink sink) throws IOException {
                        Source s = Okio.source(in);
                        try {
                            sink.writeAll(s);
                        } finally {
                            s.close();
                        }
                    }
                };
            }
            return builder.method(method, body).build();
        }
    }

    /** The response of a request; its body is read with GetAsynchronously. */
    public static class OkHttpResponse {
        Response response;

        public int getStatusCode() {
            return response == null ? -1 : response.code();
        }

        /**
         * Copies the body to out on a worker thread, then raises <eventName>_StreamFinish (Success, TaskId) on the main thread;
         * closeOutput closes out when done.
         */
        public void GetAsynchronously(final BA ba, String eventName, final OutputStream out, final boolean closeOutput, final int taskId) {
            final String event = eventName.toLowerCase(BA.cul) + "_streamfinish";
            final Object sender = this;
            new Thread(new Runnable() {
                public void run() {
                    boolean success = false;
                    try {
                        InputStream in = response.body().byteStream();
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1)
                            out.write(buffer, 0, n);
                        out.flush();
                        success = true;
                    } catch (Exception e) {
                        ba.setLastException(e);
                    } finally {
                        response.close();
                        if (closeOutput) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                ba.setLastException(e);
                                success = false;
                            }
                        }
                    }
                    ba.raiseEventFromDifferentThread(sender, null, 0, event, false, new Object[] {success, taskId});
                }
            }).start();
        }

        public void Release() {
            if (response != null)
                response.close();
        }
    }
}
