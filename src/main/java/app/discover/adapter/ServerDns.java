package app.discover.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.teltavik.fiction.read.story.book.pnetwork.NHttpServerConfig;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;
import kotlin.Pair;

/**
 * Resolves hosts from speed IPs first. Otherwise it uses the system resolver, plus CDN addresses
 * and a region address.
 */
public final class ServerDns implements Dns {
  private final NHttpServerConfig serverConfig;

  public ServerDns(NHttpServerConfig serverConfig) {
    this.serverConfig = serverConfig;
  }

  @Override
  public List<InetAddress> lookup(String hostname) throws UnknownHostException {
    // Check if the request should be handled by the speed IP manager
    Pair<Boolean, List<InetAddress>> speedIpCheck = SpeedIpManager.Companion.getInstance().checkHostReachable(hostname);
    boolean checkSpeedIp = speedIpCheck.getFirst();
    List<InetAddress> speedIpRes = speedIpCheck.getSecond();

    // Speed IPs are used only when the check passes and gives a non-empty list; in every other
    // case normal resolution runs.
    if (checkSpeedIp && speedIpRes != null && !speedIpRes.isEmpty()) {
      // Log the result of the speed IP check
      Log.d("N_USER_REQUEST_IP", "lookup result:" + true);
      return speedIpRes;
    }

    Log.d("N_USER_REQUEST_IP", "normal process");

    // Default behavior if no speed IP is found
    ArrayList<InetAddress> addresses = new ArrayList<>();
    List<InetAddress> systemAddresses = null;
    // A failed system lookup is only printed. systemAddresses then stays null and is still handed
    // to the CDN helper.
    try {
      // Use the system DNS resolver to lookup the hostname
      systemAddresses = Dns.SYSTEM.lookup(hostname);
    } catch (NullPointerException e) {
      e.printStackTrace();
    } catch (UnknownHostException e) {
      // Handle UnknownHostException if the hostname cannot be resolved
      e.printStackTrace();
    } catch (Exception e) {
      // Handle any other exceptions
      e.printStackTrace();
    } finally {
      // Ensure that the CDN address and server config are always added, even in case of an error
      List<InetAddress> cdnAddresses = IpAddressHelper.INSTANCE.prependCdnAddress(hostname, systemAddresses);
      // A null or empty result from the helper adds nothing.
      if (cdnAddresses != null && !cdnAddresses.isEmpty()) {
        addresses.addAll(cdnAddresses);
      }

      // Add the custom server configuration if available
      if (serverConfig != null) {
        // Only the first matching prefix adds an address, and only if its configured value is
        // non-empty. For example, us.host appends getUsAds().
        if (hostname.startsWith("us.") && !TextUtils.isEmpty(serverConfig.getUsAds())) {
          addresses.add(InetAddress.getByName(serverConfig.getUsAds()));
        } else if (hostname.startsWith("eu.") && !TextUtils.isEmpty(serverConfig.getEuAds())) {
          addresses.add(InetAddress.getByName(serverConfig.getEuAds()));
        } else if (hostname.startsWith("ap.") && !TextUtils.isEmpty(serverConfig.getApAds())) {
          addresses.add(InetAddress.getByName(serverConfig.getApAds()));
        }
      }
    }
    // Can be empty when nothing resolved and no region matched; it is returned rather than thrown.
    return addresses ;
  }
}
