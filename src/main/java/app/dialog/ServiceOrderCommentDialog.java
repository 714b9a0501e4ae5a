/*
 * Collects a text comment about a service order and posts it through CoreApi as a "product"
 * comment. The comment is tied to the order's product id and, when one can be derived, a numeric
 * id taken from the service number. Submit first checks for empty text and login; a logged-out
 * user is sent to the login route and the dialog stays open. Back presses and outside touches
 * cannot close it, so it closes only through the delete icon or a successful post.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.services.response.ServiceOrderResponse;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.data.request.PostAllCommentRequest;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.util.JumpUrlParser;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

public class ServiceOrderCommentDialog extends BaseDialog {

    private Context context;
    private ServiceOrderResponse order;


    public ServiceOrderCommentDialog(Context context, ServiceOrderResponse order) {
        super(context);
        this.context=context;
        this.order=order;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void initView() {

        findViewById(R.id.img_delete).setOnClickListener(v -> {
            dismiss();SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TextView tv_post=findViewById(R.id.tv_post);
        TextView tv_description=findViewById(R.id.tv_description);
        // With a null order the description is not set; postComment still dereferences order, so
        // submitting needs a non-null order with product info.
        if (order!=null) {
            tv_description.setText(order.getMessage());
        }
        EditText ed_content=findViewById(R.id.edit_content);
        // The lambda captures the EditText, so onSubmitClick reads its text at click time.
        tv_post.setOnClickListener(v -> onSubmitClick(ed_content,v));
    }

    @SensorsDataInstrumented
    private void onSubmitClick(EditText ed_content, View v) {
        String content=ed_content.getText().toString();
        // Only an empty string is rejected; whitespace-only text goes on to posting.
        if (TextUtils.isEmpty(content))
            ToastUtils.showToast("留言不能为空");
        else {
            if (UserManager.getInstance().isLogin()) {
                postComment(content);
            } else {
                ARouter.getInstance().build("/user/login").navigation(context);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void postComment(String content) {
        PostAllCommentRequest allCommentRequest=new PostAllCommentRequest();
        allCommentRequest.setContent(content);
        allCommentRequest.setType("product");
        // The product id is concatenated onto "" so it is sent as a string.
        allCommentRequest.setRelationId(""+order.getProductInfo().getId());
        String orderNo=order.getServiceNo();
        if (!TextUtils.isEmpty(orderNo)){
            // The last "-" segment becomes the sub-relation id when it is numeric. For example,
            // "AB-CD-007" gives "007", which is parsed to 7 and sent as "7". A string made only of
            // dashes splits to an empty array, which the length check skips.
            String[] order_no= orderNo.split("-");
            if (order_no!=null&&order_no.length>0) {
                String order_id=order_no[order_no.length-1];
                if (!TextUtils.isEmpty(order_id) && JumpUrlParser.isNumeric(order_id))
                    allCommentRequest.setSubRelationId("" + Integer.parseInt(order_id));
            }
        }

        // Only onResponse is overridden here: it shows a success toast and closes the dialog, so
        // the dialog stays open unless that callback fires.
        CoreApi.getInstance().postAllComment(allCommentRequest, new HttpCallBack<Object>() {
            @Override
            public void onResponse(Object response, int id) {
                ToastUtils.showToast("提交成功");
                ServiceOrderCommentDialog.this.dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_orderdetails_toast;
    }
}
