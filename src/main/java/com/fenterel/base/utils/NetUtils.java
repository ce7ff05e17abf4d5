package com.fenterel.base.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.http.NameValuePair;

/**
 * Blocking HTTP helpers. Every failure is thrown as the unchecked HttpException.
 */
public class NetUtils {

    private static final String SERVER_SETTING = "leorio.server";
    private static final String SIGNATURE_HEADER = "Authorization";
    /**
     * 15 s to connect, 30 s between reads.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;
    private static TlsSocketFactory tlsSocketFactory;

    public static String get(String url, List<NameValuePair> headers, HttpConfig config, String secret) {
        return request(HttpConfig.HttpMethod.GET, url, headers, config, secret);
    }

    public static String post(String url, List<NameValuePair> headers, HttpConfig config, String secret) {
        return request(HttpConfig.HttpMethod.POST, url, headers, config, secret);
    }

    public static String put(String url, List<NameValuePair> headers, HttpConfig config, String secret) {
        return request(HttpConfig.HttpMethod.PUT, url, headers, config, secret);
    }

    /**
     * With the system property leorio.server set (e.g. http://127.0.0.1:8765), the url's scheme, host and
     * port are replaced by it; path and query stay.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.length() == 0 || url == null) {
            return url;
        }
        // A trailing slash is dropped so the path's leading slash is not doubled.
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int hostStart = url.indexOf("://");
        int pathStart = hostStart < 0 ? 0 : url.length();
        for (int i = hostStart + 3; hostStart >= 0 && i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                pathStart = i;
                break;
            }
        }
        return server + url.substring(pathStart);
    }

    public static String appendQuery(String path, List<NameValuePair> params) {
        if (params == null || params.isEmpty()) {
            return path;
        }
        // Uses '&' when the path already has a query.
        StringBuilder sb = new StringBuilder(path).append(path.indexOf('?') < 0 ? '?' : '&');
        sb.append(encodeParams(params));
        return sb.toString();
    }

    private static String encodeParams(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (NameValuePair param : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            // URLEncoder's UnsupportedEncodingException is an IOException; it is reported with
            // status -1.
            throw new HttpException(-1, e.getMessage(), e);
        }
        return sb.toString();
    }

    private static String request(HttpConfig.HttpMethod method, String url, List<NameValuePair> headers,
                                  HttpConfig config, String secret) {
        // The config passed in is changed: its method is overwritten and stays that way after the
        // call.
        if (config == null) {
            config = new HttpConfig();
        }
        config.method = method;
        HttpConfig.RequestData data = config.data;
        String body = null;
        String contentType = null;
        // JSON wins over params for POST and PUT. GET never sends a body: params go into the query
        // and json is ignored.
        if (data != null && data.json != null && method != HttpConfig.HttpMethod.GET) {
            body = data.json;
            contentType = "application/json; charset=utf-8";
        } else if (data != null && data.params != null) {
            if (method == HttpConfig.HttpMethod.GET) {
                url = appendQuery(url, data.params);
            } else {
                body = encodeParams(data.params);
                contentType = "application/x-www-form-urlencoded; charset=utf-8";
            }
        }

        HttpURLConnection connection = null;
        try {
            URL target = new URL(serverUrl(url));
            // Signs the path of the url as given, not the overridden one, so the server override
            // does not change the signature. config.method must be set before this line.
            String signature = CipherUtils.sign(new URL(url).getPath(), config, secret);
            connection = (HttpURLConnection) target.openConnection();
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(getTlsSocketFactory());
            }
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod(method.name());
            if (headers != null) {
                for (NameValuePair header : headers) {
                    connection.setRequestProperty(header.getName(), header.getValue());
                }
            }
            // Set after the caller's headers, so it replaces any caller value for Authorization.
            // An empty signature adds no header.
            if (signature.length() > 0) {
                connection.setRequestProperty(SIGNATURE_HEADER, signature);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                try {
                    // The body is written and the stream closed before the response is read.
                    out.write(body.getBytes("UTF-8"));
                } finally {
                    IoUtils.closeQuietly(out);
                }
            }
            int status = connection.getResponseCode();
            // The error stream can be null, which is read as an empty body.
            InputStream in = status >= 200 && status < 300 ? connection.getInputStream() : connection.getErrorStream();
            String response = in == null ? "" : IoUtils.readStreamToString(in, "utf-8");
            // Thrown inside the try but not an IOException, so it keeps its real status.
            if (status < 200 || status >= 300) {
                throw new HttpException(status, status + " " + connection.getResponseMessage() + ": " + response, null);
            }
            return response;
        } catch (IOException e) {
            // IOExceptions, timeouts included, become HttpException with status -1.
            throw new HttpException(-1, e.getMessage(), e);
        } finally {
            // The connection is released on every path.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Lazily built once and shared. A failed build is not cached, so the next call tries again.
     */
    private static synchronized TlsSocketFactory getTlsSocketFactory() throws IOException {
        if (tlsSocketFactory == null) {
            try {
                tlsSocketFactory = new TlsSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        return tlsSocketFactory;
    }

    public static class HttpException extends RuntimeException {
        private final int statusCode;

        public HttpException(int statusCode, String message, Throwable cause) {
            super(message, cause);
            this.statusCode = statusCode;
        }

        /**
         * @return the http status, -1 when no response came
         */
        public int getStatusCode() {
            return statusCode;
        }
    }

    public static class HttpConfig {
        /**
         * Defaults: V2 signing, HMAC_MD5, form params, GET. request() always overwrites method.
         */
        public SignVersion signVersion = SignVersion.V2;
        public CipherUtils.SignType signType = CipherUtils.SignType.HMAC_MD5;
        public ParamType paramType = ParamType.FORM;
        public HttpMethod method = HttpMethod.GET;
        public RequestData data;

        public HttpConfig setData(RequestData data) {
            this.data = data;
            return this;
        }

        public HttpConfig setSignVersion(SignVersion signVersion) {
            this.signVersion = signVersion;
            return this;
        }

        public HttpConfig setParamType(ParamType paramType) {
            this.paramType = paramType;
            return this;
        }

        /**
         * Holds either params or json, never both.
         */
        public static class RequestData {
            public final List<NameValuePair> params;
            public final String json;

            public RequestData(List<NameValuePair> params) {
                this.params = params;
                this.json = null;
            }

            public RequestData(String json) {
                this.params = null;
                this.json = json;
            }
        }

        public enum ParamType {
            FORM, JSON
        }

        public enum SignVersion {
            V1, V2
        }

        public enum HttpMethod {
            GET, POST, PUT
        }
    }

    /** TLS socket factory for https requests: TLS 1.2 where the platform offers it, platform trust. */
    public static class TlsSocketFactory extends SSLSocketFactory {
        private final SSLSocketFactory delegate;

        TlsSocketFactory() throws GeneralSecurityException {
            SSLContext context = SSLContext.getInstance("TLS");
            // No key managers; a null SecureRandom uses the default source.
            context.init(null, new TrustManager[]{new PlatformTrustManager(this)}, null);
            delegate = context.getSocketFactory();
        }

        /**
         * Every socket from each createSocket overload passes through here. All protocols the
         * socket supports are enabled, which includes TLS 1.2 where offered.
         */
        private Socket enableTls(Socket socket) {
            if (socket instanceof SSLSocket) {
                ((SSLSocket) socket).setEnabledProtocols(((SSLSocket) socket).getSupportedProtocols());
            }
            return socket;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return enableTls(delegate.createSocket(s, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return enableTls(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return enableTls(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return enableTls(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return enableTls(delegate.createSocket(address, port, localAddress, localPort));
        }
    }
}
