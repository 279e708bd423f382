/*
 * Holds one captured object whose type depends on the callback used. onFragmentResult treats it as
 * a color callback. b and d hand it to a listener as a list or as an exception. m calls d() on it.
 * c treats it as a backend and sends one gzip-compressed JSON POST. It turns the outcome into a
 * response of status code, redirect URL and wait value. Connection failures become synthetic
 * status codes instead of exceptions.
 */
package app.dispatch;

import a9.o_2;

import android.os.Bundle;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class HttpUploadTask implements n1.m_2.a_2, n1.f_2, k9.b_2.a_2, androidx.fragment.app.FragmentResultListener {
   public final Object request;

   public HttpUploadTask(Object target) {
      this.request = target;
   }

   @Override
   public void onFragmentResult(String requestKey, Bundle bundle) {
      Function1 onColorSelected = (Function1)this.request;
      Intrinsics.checkNotNullParameter(onColorSelected, "$onColorSelected");
      Intrinsics.checkNotNullParameter(requestKey, "requestKey");
      Intrinsics.checkNotNullParameter(bundle, "bundle");
      // Only the "color_picker" key is handled; the equals check decides. Other keys, or a bundle
      // with no color, leave the callback uncalled.
      if (requestKey.hashCode() == -1974513430 && requestKey.equals("color_picker")) {
         String color = bundle.getString("bundle_color");
         if (color != null) {
            onColorSelected.invoke(color);
         }
      }

   }

   @Override
   public void b(Object listener) {
      ((l1.q0_2.d_2)listener).z((List)this.request);
   }

   public Object c(Object input) throws IOException {
      z8.b_2 backend = (z8.b_2)this.request;
      z8.b_2.a_2 httpRequest = (z8.b_2.a_2)input;
      Objects.requireNonNull(backend);
      g9.a_2.d("CctTransportBackend", "Making request to: %s", httpRequest.a);
      HttpURLConnection connection = (HttpURLConnection)httpRequest.a.openConnection();
      // The connect timeout is fixed at 30 seconds, while the read timeout comes from the backend.
      connection.setConnectTimeout(30000);
      connection.setReadTimeout(backend.g_3);
      connection.setDoOutput(true);
      // Redirects are not followed automatically, so a 301, 302 or 307 reaches the Location branch
      // at the end.
      connection.setInstanceFollowRedirects(false);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.7"));
      connection.setRequestProperty("Content-Encoding", "gzip");
      connection.setRequestProperty("Content-Type", "application/json");
      connection.setRequestProperty("Accept-Encoding", "gzip");
      String apiKey = httpRequest.c;
      if (apiKey != null) {
         connection.setRequestProperty("X-Goog-Api-Key", apiKey);
      }

      // Failures while sending the body yield 500 for unreachable hosts and 400 for other errors.
      try (OutputStream outputStream = connection.getOutputStream();
           OutputStream stream = new GZIPOutputStream(outputStream)) {
         // The encoder writes the body through a gzip stream. Closing the try-with-resources
         // streams finishes the gzip data before the response is read.
         ne.a_2 encoder = backend.a;
         o_2 body = httpRequest.b;
         BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
         ((pe.d_2)encoder).a(body, writer);
      } catch (ConnectException | UnknownHostException e) {
         g9.a_2.c("CctTransportBackend");
         return new z8.b_2.b_3(500, null, 0L);
      } catch (ne.c_2 | IOException e) {
         g9.a_2.c("CctTransportBackend");
         return new z8.b_2.b_3(400, null, 0L);
      }

      // The response code is read only after the whole body has been written and the streams
      // closed.
      int responseCode = connection.getResponseCode();
      g9.a_2.d("CctTransportBackend", "Status Code: %d", responseCode);
      g9.a_2.a("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
      g9.a_2.a("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
      // Any status other than a redirect or 200 is returned as-is, with no URL and zero wait.
      if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
         if (responseCode != 200) {
            return new z8.b_2.b_3(responseCode, null, 0L);
         }

         // The body is decompressed only when the server reports gzip encoding; otherwise the raw
         // stream is parsed.
         try (InputStream inputStream = connection.getInputStream();
              InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                    ? new GZIPInputStream(inputStream) : inputStream) {
            // Field a of the parsed response becomes the wait value in the result.
            long nextRequestWait = ((a9.m_2)a9.s_2.a(new BufferedReader(new InputStreamReader(stream)))).a;
            return new z8.b_2.b_3(responseCode, null, nextRequestWait);
         }
      }

      // For a redirect, the Location header becomes the URL. A value the URL constructor rejects
      // leaves this method as an IOException.
      String location = connection.getHeaderField("Location");
      return new z8.b_2.b_3(responseCode, new URL(location), 0L);
   }

   @Override
   public void d(Object listener) {
      Exception exception = (Exception)this.request;
      ((t1.o_2.a_2)listener).e(exception);
   }

   @Override
   public Object m() {
      return ((j9.c_2)this.request).d();
   }
}
