// Stand-in for com.tencent.msdk.dns.DnsConfig (Tencent Cloud HTTPDNS SDK, not resolvable from Maven Central).
package com.tencent.msdk.dns;

/**
 * Resolver settings. The stand-in resolver asks the system resolver, so only the timeout is kept;
 * the account, channel and logging settings of the HTTPDNS service are taken and not used.
 */
public class DnsConfig {
  final int timeoutMills;

  private DnsConfig(Builder b) {
    timeoutMills = b.timeoutMills;
  }

  public static class Builder {
    private int timeoutMills = 2000;

    public Builder dnsId(String dnsId) {
      return this;
    }

    public Builder dnsKey(String dnsKey) {
      return this;
    }

    public Builder timeoutMills(int timeoutMills) {
      this.timeoutMills = timeoutMills;
      return this;
    }

    public Builder logLevel(int logLevel) {
      return this;
    }

    public Builder setCustomNetStack(int customNetStack) {
      return this;
    }

    public Builder preLookupDomains(String... domains) {
      return this;
    }

    public Builder https() {
      return this;
    }

    public Builder token(String token) {
      return this;
    }

    public Builder desHttp() {
      return this;
    }

    public Builder aesHttp() {
      return this;
    }

    public DnsConfig build() {
      return new DnsConfig(this);
    }
  }
}
