package receiver;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class OppoPushMessageService extends CompatibleDataMessageCallbackService {

    @Override
    public void processMessage(Context applicationContext, DataMessage dataMessage) {
        super.processMessage(applicationContext.getApplicationContext(), dataMessage);
        Log.e("OppoPushMessageService", "--------" + dataMessage.getContent());
    }
}
