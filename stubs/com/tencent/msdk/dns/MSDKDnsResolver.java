// Stand-in for com.tencent.msdk.dns.MSDKDnsResolver (Tencent Cloud HTTPDNS SDK, not resolvable from Maven Central).
package com.tencent.msdk.dns;

import android.content.Context;

import com.tencent.msdk.dns.core.IpSet;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Resolves domains with the system resolver (java.net.InetAddress), within the configured timeout. */
public final class MSDKDnsResolver {
  private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();
  private volatile DnsConfig config;

  private MSDKDnsResolver() {
  }

  public static MSDKDnsResolver getInstance() {
    return INSTANCE;
  }

  public void init(Context context, DnsConfig config) {
    this.config = config;
  }

  /** The IPv4 and IPv6 addresses of domain; both empty when it does not resolve in time. */
  public IpSet getAddrsByName(String domain) {
    DnsConfig current = config;
    if (current == null) {
      throw new IllegalStateException("MSDKDnsResolver has not been initialized");
    }
    FutureTask<InetAddress[]> lookup = new FutureTask<>(() -> InetAddress.getAllByName(domain));
    new Thread(lookup, "MSDKDns-lookup").start();
    InetAddress[] addresses;
    try {
      addresses = lookup.get(current.timeoutMills, TimeUnit.MILLISECONDS);
    } catch (ExecutionException | TimeoutException e) {
      lookup.cancel(true);
      addresses = new InetAddress[0];
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      addresses = new InetAddress[0];
    }
    List<String> v4 = new ArrayList<>();
    List<String> v6 = new ArrayList<>();
    for (InetAddress address : addresses) {
      (address instanceof Inet4Address ? v4 : v6).add(address.getHostAddress());
    }
    return new IpSet(v4.toArray(new String[0]), v6.toArray(new String[0]));
  }
}
