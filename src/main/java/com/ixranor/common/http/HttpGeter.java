/*
 * Performs HTTP GET requests and image downloads, returning a bare status code, a ResBean with
 * status, body text and length, or a decoded Bitmap. URLs starting with "http:" go through
 * HttpURLConnection with a caller-supplied or HeaderUtil header map. URLs starting with "https:"
 * are handled with a hand-written HTTP/1.1 request over a TLS socket from createTlsSocket. The
 * HttpURLConnection paths map I/O failures to pseudo-statuses: 401 for authentication messages,
 * 404 for unreachable hosts, 1000 for timeouts and 500 for anything else. Each full method opens
 * its own connection, sends "Connection: close", and releases streams and connections in a finally
 * block.
 */
package com.ixranor.common.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.ixranor.common.log.Logs;
import com.ixranor.common.system.SystemResource;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.config.Constant;
import com.ixranor.music.app.schoolarea.download.contants.DownloadConstant;
import com.ixranor.utils.tools.CryptoTool;
import com.ixranor.utils.tools.CustomDataInputStream;

import com.ixranor.utils.ui.HeaderUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class HttpGeter {

    public static final String  TAG="HttpGeter";

    /**
     * Opens a TLS socket, completes the handshake and checks the certificate against the host name
     * before returning it. createSocket(host, port) connects at once, so the timeout set
     * afterwards limits only the handshake and later reads, not the TCP connect. A raw SSLSocket
     * does no host name check of its own, so the default HttpsURLConnection verifier is applied to
     * the session. On a mismatch the socket is closed and SSLPeerUnverifiedException is thrown;
     * the caller never receives an unverified socket.
     */
    private static Socket createTlsSocket(String host, int port, int timeout) throws IOException {
        SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket(host, port);
        socket.setSoTimeout(timeout);
        socket.startHandshake();
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, socket.getSession())) {
            socket.close();
            throw new SSLPeerUnverifiedException("Hostname " + host + " not verified");
        }
        return socket;
    }


    /**
     * The shorter overloads fill in a timeout of 0, which selects the 30000 ms default, and
     * useProxy false.
     */
    public int getStreamNoRespData(final String queryUrl,final HashMap<String, String> headers)
    {
        return getStreamNoRespData(queryUrl, headers,0,false);
    }

    public int getStreamNoRespData(final String queryUrl,final HashMap<String, String> headers, boolean useProxy)
    {
        return getStreamNoRespData(queryUrl, headers,0,useProxy);
    }

    public int getStreamNoRespData(final String queryUrl,final HashMap<String, String> headers,final int connectionTimeOut)
    {
        return getStreamNoRespData(queryUrl, headers,connectionTimeOut,false);
    }
    /**
     * Sends a GET request and returns only the response code, or one of the pseudo-statuses from
     * the catch block; the body is never read. A status of 0 cannot be returned from a normal
     * exit, because either getResponseCode or the catch assigns a value.
     */
    public int getStreamNoRespData(final String queryUrl,final HashMap<String, String> headers,final int connectionTimeOut,boolean useProxy)
    {
        long st = System.currentTimeMillis();

        int status = 0;
        InputStream is = null;
        HttpURLConnection conn = null;
        BufferedInputStream bis = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Iterator itr = null;
        Map.Entry data = null;
        Logs.i(TAG, queryUrl);

        try {

            URL url = new URL(queryUrl);
            // The proxy is configured through HttpUtils before the connection is opened, whatever
            // useProxy holds.
            HttpUtils.setProxy();
            conn = (HttpURLConnection) url.openConnection();

            // A positive timeout is used for both connect and read; 0 or a negative value falls
            // back to 30000 ms for each.
            if(connectionTimeOut>0){
                conn.setConnectTimeout(connectionTimeOut);
                conn.setReadTimeout(connectionTimeOut);
            }
            else
            {
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
            }
            
            // Entries whose key or value StringUtil.isEmpty reports as empty are skipped, so a
            // null map or blank entries add no request properties.
            if (headers != null) {
                String tmpHeaderKey = null;
                String tmpHeaderValue = null;
                for (itr = headers.entrySet().iterator(); itr.hasNext(); ) {
                    data = (Map.Entry) itr.next();
                    tmpHeaderKey = (String) data.getKey();
                    tmpHeaderValue = (String) data.getValue();
                    if (!StringUtil.isEmpty(tmpHeaderKey) && !StringUtil.isEmpty(tmpHeaderValue)) {
                        conn.setRequestProperty(tmpHeaderKey, tmpHeaderValue);
                    }
                }
            }
            // This is set after the caller's headers, so it overrides any Connection value
            // supplied in the map.
            conn.setRequestProperty("Connection", "close");

            conn.connect();
            // getResponseCode sends the request and reads the status line. Statuses of 400 and
            // above are returned as they are, not turned into exceptions.
            status = conn.getResponseCode();

        }catch(IOException e)
        {
            Logs.i(TAG, e.getMessage(), e);
            // Checks run in order, so a message containing "authentication" gives 401 whatever the
            // exception type. For example, a ConnectException whose message contains "time" skips
            // the 404 branch and ends as 1000, while one without "time" ends as 404.
            if (e.getMessage() != null && e.getMessage().contains("authentication")) {
                status = 401;
            }else if (e instanceof SocketException || e instanceof NoRouteToHostException || e instanceof UnknownHostException || e instanceof FileNotFoundException || (e instanceof ConnectException && e.getMessage() != null && !e.getMessage().contains("time"))) {
                status = 404;
            } else if (e instanceof SocketTimeoutException || (e instanceof ConnectException && e.getMessage() != null && e.getMessage().contains("time"))) {
                status = 1000;
            } else {
                status = 500;
            }
        }finally {
            // is, bis and out are never assigned streams that need closing here, so in practice
            // this block disconnects the connection. Any exception while closing replaces the
            // status with 500.
            try {

                if (is != null) {
                    is.close();
                }
                if (bis != null) {
                    bis.close();
                }
                if (out != null) {
                    out.close();
                }

                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                Logs.i(TAG, "close catch Exception", e);
                status = 500;
            }
        }
        Logs.i(TAG, "return in " + (System.currentTimeMillis() - st) + " ms");
        return status;
    }

    /**
     * Delegates to the three-argument getStream with a timeout of 0, so the default of whichever
     * path the URL prefix selects applies.
     */
    public ResBean getStream(final String queryUrl, final HashMap<String, String> headers) {
        return getStream(queryUrl,  0,false);
    }

    public ResBean getStream(final String queryUrl, final HashMap<String, String> headers,boolean useProxy) {
        return getStream(queryUrl,  0,useProxy);
    }

    public ResBean getStream(final String queryUrl, final HashMap<String, String> headers,final int connectionTimeOut) {
        return getStream(queryUrl,  connectionTimeOut,false);
    }

    /**
     * Builds a digest by hashing each argument and the local key with SHA1, joining the five hex
     * strings in the order imsi, key, phone number, request id, time, and taking the MD5 of the
     * result.
     */
    private static String createHashCode(String imsi, String phoneNumber, String reqId,
                                         String time) {
        String key = "SHARE_KEY_PLACEHOLDER";
        return CryptoTool.md5(CryptoTool.SHA1(imsi) + CryptoTool.SHA1(key) + CryptoTool.SHA1(phoneNumber)
                + CryptoTool.SHA1(reqId) + CryptoTool.SHA1(time));
    }
    
    /**
     * Issues a GET over a TLS socket and parses the raw response into a ResBean. The request
     * headers come from HeaderUtil.getHeaders, not from the caller. Any exception is printed and
     * swallowed, so the ResBean can come back with a status and data that were never set.
     */
    public ResBean getStream(final String queryUrl,final int connectionTimeOut)
    {
        BufferedWriter out = null;
        BufferedReader in = null;
        Socket sock = null;

        ResBean res = new ResBean();
        URI uri = null;


        try {            
            uri = new URI(queryUrl);
            String host = uri.getHost();
            int port = uri.getPort();
            if (port == -1) {
                port = 443;
            }
            String get = uri.getPath();
            String query = uri.getQuery();
            // The query is reattached to the path for the request line, e.g. path "/a" and query
            // "b=1" give "GET /a?b=1 HTTP/1.1".
            if (!StringUtil.isEmpty(query)) {
                get = get + "?" + query;
            }
            // A timeout of 0 means 10000 ms here, unlike the 30000 ms used by the
            // HttpURLConnection path.
            sock = createTlsSocket(host, port,
                    connectionTimeOut== 0 ? 10000 : connectionTimeOut);
            OutputStreamWriter wsis = new OutputStreamWriter(sock
                    .getOutputStream(), "utf-8");
            out = new BufferedWriter(wsis);

            // Each header goes through HeaderUtil.createHttpHeader, which must supply the line
            // terminator, because nothing else is written between headers.
            HashMap<String, String> headers = HeaderUtil.getHeaders();
            out.write("GET " + get + " HTTP/1.1\r\n");
            out.write("Host: " + host + "\r\n");
            if (headers != null) {
                String tmpHeaderKey = null;
                String tmpHeaderValue = null;
                for (Iterator itr = headers.entrySet().iterator(); itr.hasNext();) {
                    Map.Entry data = (Map.Entry) itr.next();
                    tmpHeaderKey = (String) data.getKey();
                    tmpHeaderValue = (String) data.getValue();
                    if (!StringUtil.isEmpty(tmpHeaderKey)
                            && !StringUtil.isEmpty(tmpHeaderValue)) {
                        out.write(HeaderUtil.createHttpHeader(tmpHeaderKey,
                                tmpHeaderValue));
                    }
                }
            }
            // The empty CRLF line ends the header block, and "Connection: close" makes the server
            // end the stream, which is what stops the readLine loop below.
            out.write("Connection: close\r\n");
            out.write("\r\n");
            out.flush();

            BufferedInputStream bis = new BufferedInputStream(sock
                    .getInputStream());
            in = new BufferedReader(new InputStreamReader(bis,
                    "utf-8"));
            StringBuffer sb = new StringBuffer();

            String t = null;
            // Stays false until the first empty line, so the status and headers are never copied
            // into the body. readLine drops line terminators, so a multi-line body is joined into
            // one string.
            boolean inBody = false;
            // Before the blank line that ends the headers, a line starting with "HTTP/1.1" is
            // taken as the status line and other header lines are skipped. Body lines are
            // appended without their line breaks.
            while ((t = in.readLine()) != null) {
                if (!inBody) {
                    if (t.startsWith("HTTP/1.1")) {
                        // Only a line starting with "HTTP/1.1" sets the status. A server answering
                        // with another version leaves the status unset.
                        res.setStatus(HeaderUtil.getStatus(t));
                    } else if (t.length() == 0) {
                        inBody = true;
                    }
                    continue;
                }
                sb.append(t);
            }
            
            // The body is everything read after the blank line that ends the headers.
            res.setData(sb.toString());

        } catch (Exception e) {
            // Failures such as a bad URI, connect errors or handshake errors end here without a
            // status being set, unlike the mapped codes of the HttpURLConnection paths.
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }

                if (sock != null) {
                    sock.close();
                }
            } catch (Exception e) {
                Logs.e(TAG, "close catch Exception", e);
                // Close failures overwrite any parsed result with status 500, empty data and
                // length 0.
                res.setStatus(500);
                res.setData("");
                res.setLen(0);
            }
        }
        return res;
    }

    /**
     *
     * @param connectionTimeOut Connection Time Out;Read Time Out
     */
    public ResBean getStream(final String queryUrl,final int connectionTimeOut,boolean useProxy){
         // Chooses the transport by URL prefix. "https:" goes to the socket-based getStream,
         // "http:" uses HttpURLConnection, and any other prefix returns null. A null queryUrl
         // throws NullPointerException at the first startsWith call.
         ResBean res = null;
         InputStream is = null;
         HttpURLConnection conn = null;
         int len = 0;
         BufferedInputStream bis = null;
         ByteArrayOutputStream out = null;
         Iterator itr = null;
         Map.Entry data = null;

         if (queryUrl.startsWith("https:")) {
        	 return getStream(queryUrl,connectionTimeOut);
		}else if(queryUrl.startsWith("http:"))
		{
					res = new ResBean();
					try {
						URL url = new URL(queryUrl);
						HttpUtils.setProxy();
						conn = (HttpURLConnection) url.openConnection();
						
						// A timeout of 0 or less falls back to 30000 ms for both connect and read.
						if(connectionTimeOut>0){
							conn.setConnectTimeout(connectionTimeOut);
							conn.setReadTimeout(connectionTimeOut);
						}
						else
						{
							conn.setConnectTimeout(30000);
							conn.setReadTimeout(30000);
						}
						// Headers come from HeaderUtil.getHeaders. Empty keys or values are
						// skipped, and "Connection: close" is set last so it wins.
						HashMap<String,String> headers = HeaderUtil.getHeaders();
						
						if( headers != null)
				    	{	
				            String tmpHeaderKey = null;
				            String tmpHeaderValue = null;
				            for(itr = headers.entrySet().iterator();itr.hasNext();)
				            {
				                data = (Map.Entry)itr.next();
				                tmpHeaderKey = (String)data.getKey();
				                tmpHeaderValue = (String)data.getValue();
				                if(!StringUtil.isEmpty(tmpHeaderKey) && !StringUtil.isEmpty(tmpHeaderValue))
				                {
				                    conn.setRequestProperty(tmpHeaderKey, tmpHeaderValue);
				                }
				            }
				    	}
				    	conn.setRequestProperty("Connection","close");
						conn.connect();
						// The first getResponseCode call performs the request. Later calls return
						// the same cached code.
						Log.e("", "conn.getResponseCode() : "+conn.getResponseCode());
						is = conn.getInputStream();
						// getInputStream throws for statuses of 400 and above, with
						// FileNotFoundException for 404. Such responses therefore get their status
						// from the catch block rather than from this line.
						res.setStatus(conn.getResponseCode());

						// The reported Content-Length presizes the buffer. When it is unknown (-1)
						// or 0, 102400 bytes are reserved instead.
						len = conn.getContentLength();
						if (len > 0) {
							out = new ByteArrayOutputStream(len);
						} else {
							out = new ByteArrayOutputStream(102400);
						}
						// Any status other than 200 returns without reading the body. Only for 301
						// or 302 is data set, to the Location header or "" when it is absent.
						if (res.getStatus() != 200) {
							if (res.getStatus() == 301 || res.getStatus() == 302) {
								String location = conn
										.getHeaderField("Location");
								res.setData(location !=null?location:"");
							} else {
								res.setData("");
								res.setLen(0);
							}
							return res;
						} else {
							// Reads the whole body in 8192-byte chunks into memory, then decodes
							// it with HttpUtils.ENCODING. len is the byte count, not the character
							// count.
							bis = new BufferedInputStream(is, 16384);
							byte bytes[] = new byte[8192];
							int n;
							while ((n = bis.read(bytes)) != -1) {
								out.write(bytes, 0, n);

							}
							res.setData(new String(out.toByteArray(),
									HttpUtils.ENCODING));
							res.setLen(out.toByteArray().length);
							return res;
						}

					} catch (Exception e) {
						// Data and length are cleared before the status is chosen, so a failed
						// call never returns partial body text.
						res.setData("");
						res.setLen(0);
						e.printStackTrace();
						Logs.i(TAG, e.getMessage(), e);
						 // Uses the same ordered mapping as getStreamNoRespData: an
						 // "authentication" message gives 401, unreachable or not-found cases give
						 // 404, timeouts give 1000, and everything else gives 500.
						 if (e.getMessage() != null && e.getMessage().contains("authentication")) {
					            res.setStatus(401);
					        } else if (e instanceof SocketException || e instanceof NoRouteToHostException || e instanceof UnknownHostException || e instanceof FileNotFoundException || (e instanceof ConnectException && e.getMessage() != null && !e.getMessage().contains("time"))) {
					            res.setStatus(404);
					        } else if (e instanceof SocketTimeoutException || (e instanceof ConnectException && e.getMessage() != null && e.getMessage().contains("time"))) {
                            res.setStatus(1000);
					        } else {
					            res.setStatus(500);
					        } 
					} finally {
						try {

							if (is != null) {
								is.close();
							}
							if (bis != null) {
								bis.close();
							}
							if (out != null) {
								out.close();
							}

							if (conn != null) {
								conn.disconnect();
							}
						} catch (Exception e) {
							Logs.i(TAG, "close catch Exception", e);
							// This runs after the return statements above but changes the same
							// ResBean object the caller receives, so a close failure turns even a
							// successful read into status 500 with empty data.
							res.setStatus(500);
							res.setData("");
							res.setLen(0);
						}
					}
		}else{
					res = null;
		}
                

        
        return res;
    }

    /**
     *
     * @return  null:error
     */
    public static Bitmap getBitmap(final String queryUrl, final HashMap<String, String> headers)
    {
        // Returns null when the download or decoding fails; the shorter overloads use a timeout of
        // 0 and useProxy false.
        return getBitmap(queryUrl,headers,0,false);
    }

    public static Bitmap getBitmap(final String queryUrl, final HashMap<String, String> headers,boolean useProxy)
    {
        return getBitmap(queryUrl,headers,0,useProxy);
    }

    public static Bitmap getBitmap(final String queryUrl, final HashMap<String, String> headers,final int connectionTimeOut){
        return getBitmap(queryUrl, headers, connectionTimeOut,false);
    }
    /**
     * For "https:" URLs, downloads the image to a file and renders it into a Bitmap. For "http:"
     * URLs, the bytes are decoded from memory. Any other prefix, a non-200 status or any exception
     * returns null.
     */
    public static Bitmap getBitmap(final String queryUrl, final HashMap<String, String> headers,final int connectionTimeOut,boolean useProxy){
        long st = System.currentTimeMillis();

        Bitmap bitmap = null;
        InputStream is = null;

        HttpURLConnection conn = null;

        BufferedInputStream bis = null;
        ByteArrayOutputStream out = null;
        Iterator itr = null;
        Map.Entry data = null;
        Logs.i(TAG,"Bitmap url = " + queryUrl);

        try{
            if(queryUrl.startsWith("https:"))
            {
               String fileName = queryUrl.substring(queryUrl.lastIndexOf("/") + 1);
                File dirs = new File(DownloadConstant.DOWNLOAD_DIRECTORY);
                // mkdir creates only the last directory level, so the parent of DOWNLOAD_DIRECTORY
                // must already exist.
                if (!dirs.exists()) {
                    dirs.mkdir();
                }
                File myFile = new File(DownloadConstant.DOWNLOAD_DIRECTORY + fileName);
                String path=null,hostaddress=null;
                int port=0;
                Socket socket = null;
                try{
                    URI uri = new URI(queryUrl);
                    hostaddress = uri.getHost();
                    port = uri.getPort();
                    if (port == -1) {
                        port = 443;
                    }
                    path = uri.getPath();

                    // The HTTPS image path uses a fixed 20-second timeout. It ignores
                    // connectionTimeOut and the headers map, and sends a POST with a form body
                    // instead of a GET.
                    socket = createTlsSocket(hostaddress, port, 20 * 1000);
                    // Encodes the single form field "userId" with Constant.USER_ID. The pieces are
                    // URL-encoded, so body.length() below equals its byte count.
                    String body =  URLEncoder.encode("userId","utf-8") + "=" + URLEncoder.encode(Constant.USER_ID,"utf-8");
                    OutputStreamWriter wsis = new OutputStreamWriter(socket.getOutputStream(),"utf-8");
                    BufferedWriter out1 = new BufferedWriter(wsis);

                    out1.write("POST " + path + " HTTP/1.1\r\n");
                    out1.write("Host: " + hostaddress + "\r\n");

                    // Content-Length counts only the encoded body. The CRLF written after the body
                    // is not included in it.
                    out1.write("Content-Length: " + body.length() + "\r\n");
                    out1.write("Content-Type: application/x-www-form-urlencoded\r\n");
                    out1.write("Connection: close\r\n");
                    out1.write("\r\n");
                    out1.write(body);
                    out1.write("\r\n");
                    out1.flush();

                    String line = "";

                    // CustomDataInputStream supplies both header-line reads and raw byte reads on
                    // the same socket stream, so the body bytes that follow the headers are not
                    // lost to a reader buffer.
                    CustomDataInputStream in = new CustomDataInputStream(socket.getInputStream());
                    BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(myFile));

                    boolean flag = false;


                    // skip header lines; after the blank line copy the body into the file
                    while (true) {
                        // The loop reads header lines until the first empty one, copies all
                        // remaining bytes into the file, and then exits when a further header-line
                        // read returns null. The file is flushed and closed at that point.
                        line = in.readHttpResponseHeaderLine();

                        if (line == null) {

                            output.flush();
                            output.close();
                            break;
                        }
                        if (line.length() == 0) {
                            flag = true;
                        }
                        // After the first empty line, the rest of the response up to end of stream
                        // is copied raw, in 2048-byte chunks. With "Connection: close", end of
                        // stream is the end of the body.
                        if (flag) {
                            byte[] buf = new byte[2048];
                            int inc;
                            while ((inc = in.read(buf)) != -1 ) {
                                output.write(buf, 0, inc);
                                output.flush();
                            }
                            flag = false;
                        }
                    }

                }catch(Exception e)
                {
                    e.printStackTrace();
                }finally
                {
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }


                       // Decoding happens even if the download failed, reading whatever the file
                       // holds. Any failure here, including a null Drawable, is printed and leaves
                       // bitmap null.
                       try{
                           FileInputStream fileInput = new FileInputStream(myFile);
                           Drawable d = Drawable.createFromStream(fileInput, "src");
                           // The Drawable is rendered at its intrinsic size. A bitmap is chosen
                           // with ARGB_8888 unless the Drawable reports PixelFormat.OPAQUE, in
                           // which case the cheaper RGB_565 is used.
                           bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(),
                                   d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                           : Bitmap.Config.RGB_565);
                           Canvas canvas = new Canvas(bitmap);
                           d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                           d.draw(canvas);
                           fileInput.close();
                       }catch(Exception e)
                       {
                           e.printStackTrace();
                       }
            }else if(queryUrl.startsWith("http:"))
            {
            URL url = new URL(queryUrl);
                HttpUtils.setProxy();
            conn = (HttpURLConnection) url.openConnection();

            if(connectionTimeOut>0){
                conn.setConnectTimeout(connectionTimeOut);
                conn.setReadTimeout(connectionTimeOut);
            }
            else{
                // Plain HTTP image requests default to 10000 ms for connect and read when
                // connectionTimeOut is 0 or less.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
            }
            if (headers != null) {
                String tmpHeaderKey = null;
                String tmpHeaderValue = null;
                for (itr = headers.entrySet().iterator(); itr.hasNext();) {
                    data = (Map.Entry) itr.next();
                    tmpHeaderKey = (String) data.getKey();
                    tmpHeaderValue = (String) data.getValue();
                    if (!StringUtil.isEmpty(tmpHeaderKey) && !StringUtil.isEmpty(tmpHeaderValue)) {
                        conn.setRequestProperty(tmpHeaderKey, tmpHeaderValue);
                    }
                }
            }
            conn.setRequestProperty("Connection","close");
            conn.connect();
            is = conn.getInputStream();
            // Statuses of 400 and above have already thrown from getInputStream. Any other non-200
            // status skips decoding and returns null.
            int status = conn.getResponseCode();
            int len = conn.getContentLength();
            Logs.i(TAG,"contentLength: "+len);
            if(len>0)
            {
                out=new ByteArrayOutputStream(len);
            }else {
                out = new ByteArrayOutputStream(1024*100);
            }

            if(status==200)
            {
                bis = new BufferedInputStream(is,1024*16);
                byte[] by = new byte[1024*8];
                int n;
                while ((n=bis.read(by))!=-1)
                {
                    out.write(by,0,n);
                }
                byte[] d = out.toByteArray();
                len = d.length;
                // The whole response is buffered before decoding, so decodeByteArray sees the
                // complete image. It returns null if the bytes are not a decodable image, and the
                // options come from SystemResource.
                bitmap = BitmapFactory.decodeByteArray(d,0,len,SystemResource.getBitmapFactoryOptions());
            }
            }


        }catch(Exception e)
        {
            // Exceptions are only logged. The method then falls through to cleanup and returns the
            // bitmap, which stays null unless decoding had already succeeded.
            Logs.i(TAG,e.getMessage(),e);
        }finally
        {
            try {

                if (is != null) {
                    is.close();
                }
                if (bis != null) {
                    bis.close();
                }
                if (out != null) {
                    out.close();
                }

                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                Logs.i(TAG, "close catch Exception", e);
            }

        }

        Logs.i(TAG, "return in " + (System.currentTimeMillis() - st) + " ms");


        // On the HTTPS path the downloaded file stays in the download directory after the bitmap
        // is built.
        return bitmap;
    }
    
}
