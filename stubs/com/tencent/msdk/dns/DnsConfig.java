// Stand-in for com.tencent.msdk.dns.DnsConfig (Tencent Cloud HTTPDNS SDK, not resolvable from Maven Central).
package com.tencent.msdk.dns;

/** Resolver settings; the stand-in resolver uses the timeout, the rest is kept as given. */
public class DnsConfig {
  final String dnsId;
  final String dnsKey;
  final int timeoutMills;
  final int logLevel;
  final int customNetStack;
  final String[] preLookupDomains;
  final String channel;
  final String token;

  private DnsConfig(Builder b) {
    dnsId = b.dnsId;
    dnsKey = b.dnsKey;
    timeoutMills = b.timeoutMills;
    logLevel = b.logLevel;
    customNetStack = b.customNetStack;
    preLookupDomains = b.preLookupDomains;
    channel = b.channel;
    token = b.token;
  }

  public static class Builder {
    private String dnsId;
    private String dnsKey;
    private int timeoutMills = 2000;
    private int logLevel;
    private int customNetStack;
    private String[] preLookupDomains = new String[0];
    private String channel = "DesHttp";
    private String token;

    public Builder dnsId(String dnsId) {
      this.dnsId = dnsId;
      return this;
    }

    public Builder dnsKey(String dnsKey) {
      this.dnsKey = dnsKey;
      return this;
    }

    public Builder timeoutMills(int timeoutMills) {
      this.timeoutMills = timeoutMills;
      return this;
    }

    public Builder logLevel(int logLevel) {
      this.logLevel = logLevel;
      return this;
    }

    public Builder setCustomNetStack(int customNetStack) {
      this.customNetStack = customNetStack;
      return this;
    }

    public Builder preLookupDomains(String... domains) {
      this.preLookupDomains = domains;
      return this;
    }

    public Builder https() {
      channel = "Https";
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public Builder desHttp() {
      channel = "DesHttp";
      return this;
    }

    public Builder aesHttp() {
      channel = "AesHttp";
      return this;
    }

    public DnsConfig build() {
      return new DnsConfig(this);
    }
  }
}
