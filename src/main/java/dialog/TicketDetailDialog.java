/*
 * Shows one ticket in a dialog. The title is built from the ticket's category name and its sku's
 * property values. The dialog also shows the ticket number, and the QR image is loaded from the
 * ticket's code address; the close icon dismisses it.
 */
package dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerex.data.activity.response.TicketsInfoBean;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.glide.GlideManager;
import com.example.dramerex.R;

/**
 * One approved ticket: its type (the sku's property values), its number and the QR code that is
 * shown at sign-in.
 */
public class TicketDetailDialog extends BaseDialog {

    private final TicketsInfoBean.TicketBean ticket;

    public TicketDetailDialog(Context context, TicketsInfoBean.TicketBean ticket) {
        super(context);
        this.ticket = ticket;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ticket_detail;
    }

    @Override
    protected void initView() {
        StringBuilder type = new StringBuilder();
        // A missing sku or property list leaves the type empty, so the title is then the bracketed
        // category alone, or blank.
        if (ticket.getSku() != null && ticket.getSku().getProperties() != null) {
            for (TicketsInfoBean.PropertiesBean property : ticket.getSku().getProperties()) {
                // Values are appended with no separator: "VIP" and "Day 1" give "VIPDay 1", and
                // with category X the title reads 【X】VIPDay 1.
                type.append(property.getValue());
            }
        }
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(ticket.getCategroyName())
                ? type : "【" + ticket.getCategroyName() + "】" + type);
        ((TextView) findViewById(R.id.tv_ticketno)).setText("票号：" + ticket.getTicketNo());
        GlideManager.with(mContext).load(ticket.getQrCode()).into((ImageView) findViewById(R.id.img_code));
        findViewById(R.id.img_delete).setOnClickListener(v -> dismiss());
    }
}
