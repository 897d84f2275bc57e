/*
 * OkHttp interceptor that records the URL of each GET, DELETE or POST request and passes the
 * request to a subclass hook that rebuilds it before it goes on down the chain. Requests with any
 * other method pass through unchanged and leave the recorded URL as it was.
 */
package app.discover.adapter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseUrlInterceptor<R extends BaseUrlInterceptor<R>> implements okhttp3.Interceptor {

   // URL of the last intercepted request; GET and DELETE requests are stored without their query
   private HttpUrl lastUrl;

   @Override public Response intercept(Chain chain) throws IOException {
      Request request = chain.request();

      if (request.method().equals("GET") || request.method().equals("DELETE")) {
          lastUrl = HttpUrl.parse(stripQuery(request.url().url().toString()));
          request = buildGetRequest(request);
      } else if (request.method().equals("POST")) {
          lastUrl = request.url();
          request = buildPostRequest(request);
      }

      return chain.proceed(request);
   }

    public final String stripQuery(String url) {
          // Everything from the first '?' onward is cut, so "a/b?x=1" becomes "a/b"; an empty
          // string, or one without '?', is returned as is.
          if (!"".equals(url) && url.contains("?")) {
              url = url.substring(0,url.indexOf('?'));
          }
          return url;
    }
   public abstract Request buildPostRequest(Request request) throws UnsupportedEncodingException;

   public abstract Request buildGetRequest(Request request) throws UnsupportedEncodingException;

}
