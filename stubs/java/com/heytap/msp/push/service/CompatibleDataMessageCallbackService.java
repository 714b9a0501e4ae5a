// Stand-in for OPPO (HeyTap) push's CompatibleDataMessageCallbackService (no registry serves it).
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
