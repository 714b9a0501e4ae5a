// Stand-in for Baidu mobile statistics' IIgnoreAutoTrace marker (no registry serves it).
package com.baidu.mobstat;

public interface IIgnoreAutoTrace {
}
