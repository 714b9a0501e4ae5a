package app.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.example.dramerex.R;

/**
 * The landscape player's list of speeds or of definitions, at the right edge of the screen.
 */
public class SpeedDialog extends PlayerDialog {

    private final TextView title;
    private final RecyclerView list;

    public SpeedDialog(Context context) {
        super(context, AliyunScreenMode.Full);
        setContentView(R.layout.dialog_speed);
        title = findViewById(R.id.speed_title);
        list = findViewById(R.id.speed_list);
        list.setLayoutManager(new LinearLayoutManager(context));
    }

    /** isSpeed tells whether the adapter lists speeds or definitions. */
    public void setAdapter(RecyclerView.Adapter<?> adapter, boolean isSpeed) {
        title.setText(isSpeed ? "倍速" : "清晰度");
        list.setAdapter(adapter);
    }
}
