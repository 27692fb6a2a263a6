/*
 * Plain record pairing an IP string with an id, owning host id and a TTL kept as text; toString
 * renders all four fields as pipe-separated labelled pairs for logging.
 */
package com.alibaba.sdk.android.httpdns.b;

public class IpRecord {
    public long id;
    public long hostId;
    public String ip;
    public String ttl;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("[IpRecord] ");
        sb.append("id:");
        sb.append(this.id);
        sb.append("|");
        sb.append("host_id:");
        sb.append(this.hostId);
        sb.append("|");
        sb.append("ip:");
        sb.append(this.ip);
        sb.append("|");
        sb.append("ttl:");
        sb.append(this.ttl);
        sb.append("|");
        return sb.toString();
    }
}
