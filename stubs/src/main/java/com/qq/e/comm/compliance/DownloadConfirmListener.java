/*
 * Stand-in for the GDT ad SDK shell's download-confirm listener type, which the host app may
 * register per ad; the plugin only passes it on.
 */
package com.qq.e.comm.compliance;

public interface DownloadConfirmListener {
}
