// Stand-in for com.tencent.msdk.dns.core.IpSet (Tencent Cloud HTTPDNS SDK, not resolvable from Maven Central).
package com.tencent.msdk.dns.core;

/** The addresses a domain resolved to, by family. */
public class IpSet {
  public final String[] v4Ips;
  public final String[] v6Ips;

  public IpSet(String[] v4Ips, String[] v6Ips) {
    this.v4Ips = v4Ips;
    this.v6Ips = v6Ips;
  }
}
