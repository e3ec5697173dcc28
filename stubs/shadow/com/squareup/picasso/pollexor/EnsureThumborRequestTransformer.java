/*
 * Stand-in for the vendor's EnsureThumborRequestTransformer (in no published release): a Picasso
 * request transformer that sends every remote image through the Thumbor host. Sized requests go
 * to Picasso's own PollexorRequestTransformer (Thumbor resizes them); unsized http(s) requests,
 * which that transformer leaves alone, are sent to Thumbor unresized.
 */
package shadow.com.squareup.picasso.pollexor;

import android.net.Uri;

import shadow.com.squareup.picasso.Picasso;
import shadow.com.squareup.picasso.Request;
import shadow.com.squareup.pollexor.Thumbor;

public class EnsureThumborRequestTransformer implements Picasso.RequestTransformer {
  private final PollexorRequestTransformer pollexor;
  private final Thumbor thumbor;

  public EnsureThumborRequestTransformer(PollexorRequestTransformer pollexor, Thumbor thumbor) {
    this.pollexor = pollexor;
    this.thumbor = thumbor;
  }

  @Override public Request transformRequest(Request request) {
    if (request.resourceId != 0 || request.uri == null) return request;
    String scheme = request.uri.getScheme();
    if (!"http".equals(scheme) && !"https".equals(scheme)) return request;
    if (request.hasSize()) return pollexor.transformRequest(request);
    String url = request.uri.toString();
    if (url.startsWith(thumbor.getHost())) return request;
    return request.buildUpon().setUri(Uri.parse(thumbor.buildImage(url).toUrl())).build();
  }
}
