/*
 * Bottom dialog for choosing a product SKU by its property values before buying. show() fills a
 * header product binding and an HTML detail view, optionally keeps only SKUs whose code is in a
 * given list, and gathers each property title's distinct values into titleValues. It then
 * preselects one SKU and builds one tag row per property through addPropertyViews. Tag taps go to
 * onTagSelected, which records the row's value in selectedValues and narrows the in-stock SKUs to
 * those carrying every chosen value, updating selectedSku, skuValid and the shown price. The buy
 * button passes selectedSku to the listener only while skuValid is true.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.services.response.ServiceOrderResponse;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.utils.DensityUtils2;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.widgets.FlowLayout;
import com.dramerex.lib_common.widgets.TagFlowLayout;
import com.dramerex.lib_common.widgets.TagAdapter;
import com.dramerex.module_servicemarket.databinding.ProductBindingBase;
import com.dramerex.module_servicemarket.model.entities.response.SMProductBean;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ProductBuyDialog extends BaseDialog {

    private ProductBindingBase binding;
    /**
     * Constant type code passed as the first argument of every onSkuSelected call.
     */
    private final int itemType = 1;
    private SkuSelectListener listener;
    private SMProductBean productBean;
    /**
     * One TagFlowLayout per property row, in the order of the first shown SKU's properties;
     * onTagSelected indexes it by row to disable a tapped tag.
     */
    private final List<TagFlowLayout> tagLayouts = new ArrayList();
    /**
     * Maps a property title to its distinct values. Because a repeated value is removed and
     * re-added, order follows last appearance: values Red, Blue, Red give [Blue, Red].
     */
    private final HashMap<String, List<String>> titleValues = new HashMap();
    /**
     * Row index to the value currently chosen in that row; onTagSelected reads it with keys 0 to
     * size-1, so the keys must be contiguous row indices.
     */
    private final HashMap<Integer,String> selectedValues = new HashMap();
    /**
     * SKU the buy button reports; null means no in-stock match for the current choices.
     */
    private ServiceOrderResponse.ProductInfoBean.SkusBean selectedSku = null;
    /**
     * Gates the buy button: cleared when the current choices match no in-stock SKU or a tag is
     * deselected.
     */
    private boolean skuValid = true;
    /**
     * Set only in show, from the preselected SKU, to decide the initial skuValid.
     */
    private int stockCount;

    private ServiceOrderResponse.ProductInfoBean productInfo;


    public ProductBuyDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Copies the SKU's stock into stockCount; the caller derives skuValid from it.
     */
    private void updateStock(ServiceOrderResponse.ProductInfoBean.SkusBean skusBean) {
        stockCount =  skusBean.getStockCount();
    }

    /**
     * Rows are laid out from the first SKU's properties, so every SKU is expected to list its
     * properties in the same order. show calls this only when the list holds at least one SKU, so
     * get(0) has an element.
     */
    @SuppressLint("NewApi")
    private void addPropertyViews(Context context, LinearLayout linearLayout, List<ServiceOrderResponse.ProductInfoBean.SkusBean> skuList, HashMap<Integer,Integer> selectedSkuValues)
    {
        //多个类型属性，需要从上往下叠加
        View layout;
        int index = 0;
        String type;
        // index is always 0 here, so the first SKU defines the rows.
        List<ServiceOrderResponse.ProductInfoBean.SkusBean.PropertiesBean> list = skuList.get(index).getProperties();
        final int len = list.size();
        for (int i = 0; i < len; i++) {
            ServiceOrderResponse.ProductInfoBean.SkusBean.PropertiesBean skusBean = list.get(i);
            layout = LayoutInflater.from(context).inflate(R.layout.sm_item_product_type, null);
            linearLayout.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tvHead = (TextView) layout.findViewById(R.id.sm_tv_title);
            TagFlowLayout flowLayout = (TagFlowLayout) layout.findViewById(R.id.sm_flowLayout);
            tagLayouts.add(flowLayout);
            type = skusBean.getTitle();
            tvHead.setText(type);

            // Values come from titleValues, built in show from the same SKUs; the null case is
            // handled below by skipping the preselection.
            List<String> values = titleValues.get(type);
            TagAdapter<String> tagAdapter = new TagAdapter<String>(values) {
                @Override
                public View getView(FlowLayout parent, int position, String value) {
                    ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mp.setMargins(DensityUtils2.dp2px(context, 2f), DensityUtils2.dp2px(context, 5f), DensityUtils2.dp2px(context, 2f), 0);
                    TextView textView = (TextView) (LayoutInflater.from(context).inflate(R.layout.sm_item_select, null));
                    textView.setText(value);
                    textView.setLayoutParams(mp);
                    return textView;
                }
            };

            flowLayout.setAdapter(tagAdapter);

            // The preselected position per row comes from show; a missing entry falls back to the
            // first tag.
            Integer selectedChild = selectedSkuValues.get(i);
            if (selectedChild == null) {
                selectedChild = 0;
            }

            if (values != null) {
                // An out-of-range position also falls back to 0, e.g. stored 5 with values [S, M]
                // selects S.
                if (values.size() <= selectedChild) {
                    selectedChild = 0;
                }
                tagAdapter.setSelectedList(selectedChild);
                // Seeds selectedValues for every row, so the first tap can narrow SKUs by all rows
                // without each row having been tapped.
                selectedValues.put(i,values.get(selectedChild));
            }



            //每个属性类型的标签点击
            final int index1 = i;
            // Each row's listener captures its own row index and value list; taps return
            // onTagSelected's result, which is always false.
            flowLayout.setOnTagClickListener((view, position, parent) -> {
                return onTagSelected(flowLayout, values, index1, skuList, view, position, parent);
            });
        }
    }

    /**
     * 根据控件的选择，来改变另外的控件的选择，以及可用状态
     */
    public boolean onTagClick(
        TagFlowLayout flowLayout,  
        List<String> values,
        int index,
        List<ServiceOrderResponse.ProductInfoBean.SkusBean> skuList,
        View view,
        int position,
        FlowLayout parent
    ) {
        // Same behaviour as a row tap, for callers outside the dialog.
        return onTagSelected(flowLayout, values, index, skuList, view, position, parent);
    }

    private boolean onTagSelected(
        TagFlowLayout flowLayout, 
        List<String> values,
        int index,
        List<ServiceOrderResponse.ProductInfoBean.SkusBean> skuList,
        View view,
        int position,
        FlowLayout parent
    ) {
        // The tapped position is in the selected set only when the tap selected it; a tap that
        // deselected it goes to the else branch.
        Set<Integer> selectedlist = flowLayout.getSelectedList();
        if (selectedlist.contains(position)) {
            if (values != null) {
                String s;
                List<ServiceOrderResponse.ProductInfoBean.SkusBean> tempskuList = new ArrayList();
                List<ServiceOrderResponse.ProductInfoBean.SkusBean.PropertiesBean> propertiesBeanList;
                ServiceOrderResponse.ProductInfoBean.SkusBean skusBean;

                s = values.get(position);
                selectedValues.put(index,s);
                // Example: SKUs A(Red, S, stock 3), B(Red, M, stock 0), C(Blue, S, stock 2);
                // tapping M gives {0: Red, 1: M}; seeding keeps in-stock Red SKUs [A]; narrowing
                // by M leaves [], so the tag is disabled and skuValid becomes false.
                for (int i = 0; i < selectedValues.size(); i++) {
                    String selectedValue = selectedValues.get(i);
                    // The first value seeds the candidate list from every in-stock SKU carrying
                    // that value; later values keep only the candidates that also carry them.
                    if (i == 0) {
                        for (int x = 0; x < skuList.size(); x++) {
                            skusBean = skuList.get(x);
                            //有货运行，缺货不运行
                            if(skusBean.getStockCount() > 0) {
                                propertiesBeanList = skusBean.getProperties();
                                for (int k = 0; k < propertiesBeanList.size(); k++) {
                                    if (propertiesBeanList.get(k).getValue().equals(selectedValue)) {
                                        // Remove-then-add keeps a SKU once even when several of
                                        // its properties equal the value.
                                        tempskuList.remove(skusBean);
                                        tempskuList.add(skusBean);
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        // Candidates not carrying this value are dropped.
                        List<ServiceOrderResponse.ProductInfoBean.SkusBean> narrowed = new ArrayList();
                        for (int x = 0; x < tempskuList.size(); x++) {
                            skusBean = tempskuList.get(x);
                            //有货运行，缺货不运行
                            if(skusBean.getStockCount() > 0) {
                                propertiesBeanList = skusBean.getProperties();
                                for (int k = 0; k < propertiesBeanList.size(); k++) {
                                    if (propertiesBeanList.get(k).getValue().equals(selectedValue)) {
                                        narrowed.remove(skusBean);
                                        narrowed.add(skusBean);
                                    }
                                }
                            }
                        }
                        // Out-of-stock candidates are also dropped here, though seeding already
                        // excluded them.
                        tempskuList = narrowed;
                    }
                }

                // Cleared first so a tap with no surviving candidate leaves no earlier SKU
                // selected.
                selectedSku = null;
                //找出有货的sku
                for (int i = 0; i < tempskuList.size(); i++) {
                    skusBean  = tempskuList.get(i);
                    //有货运行，缺货不运行
                    if(skusBean.getStockCount() > 0)
                    {
                        propertiesBeanList = skusBean.getProperties();
                        for (int k = 0; k < propertiesBeanList.size(); k++) {
                            if (propertiesBeanList.get(k).getValue().equals(s)) {
                                selectedSku = skusBean;
                                break;
                            }
                        }
                    }
                }
            }

            //根据选中的sku设置
            if (selectedSku != null) {
                updateSelectedSku(selectedSku);
                skuValid = true;
            } else {
                // Disables the tapped tag in this row so the out-of-stock value is shown as
                // unavailable.
                tagLayouts.get(index).getChildAt(position).setEnabled(false);
                ToastUtils.show("暂无存货");
                skuValid = false;
            }

        } else {
            // With selectedSku null, the buy button shows the prompt asking to choose a product.
            skuValid = false;
            selectedSku = null;
        }
        // Always false, whichever branch ran.
        return false;
    }

    /**
     * Copies sell and market price into the header bean and rebinds; with a null SKU it only
     * rebinds.
     */
    private void updateSelectedSku(ServiceOrderResponse.ProductInfoBean.SkusBean skusBean) {
        if (null != skusBean) {
            productBean.setPrice(skusBean.getSellPrice());
            productBean.setMarketPrice(skusBean.getMarketPrice());
            selectedSku = skusBean;
        }
        binding.setProduct(productBean);
    }

    //显示规格弹窗
    public void show(Context context, ServiceOrderResponse.ProductInfoBean productInfo, List<String> codeList,String selectedcode,String detailDesc) {

        // Only stored here.
        this.productInfo = productInfo;

        FrameLayout frameLayout = findViewById(R.id.sm_frame);
        TextView tvdetailDesc = findViewById(R.id.sm_tv);
        // The header binding is inflated fresh and added into sm_frame; description and tags are
        // hidden since the dialog shows only name, image and price.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.sm_product, null, false);
        productBean = new SMProductBean();
        productBean.setName(productInfo.getTitle());
        String logoUrl = productInfo.getLogo();
        productBean.setImgUrl(logoUrl);
        productBean.setDescription("");
        binding.descriptionView.setVisibility(View.GONE);
        binding.tagsView.setVisibility(View.GONE);
        binding.setProduct(productBean);
        frameLayout.addView(binding.getRoot());

        LinearLayout linearLayout =  findViewById(R.id.sm_dialog_linear);

        WebView wvContent = findViewById(R.id.wv_content);
        WebSettings webSettings = wvContent.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //允许加载混合内容
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wvContent.setWebChromeClient(new WebChromeClient());
        /**
         * 支持缩放(适配到当前屏幕)
         */
        webSettings.setLoadWithOverviewMode(true);
        /**
         * 将图片调整到适合webView的大小
         */
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        /**
         * 设置字体
         */
        webSettings.setDefaultFontSize(18);

        if (!TextUtils.isEmpty(detailDesc)) {
            tvdetailDesc.setVisibility(View.VISIBLE);
            wvContent.setVisibility(View.VISIBLE);

            // Every img tag gets a full-width, auto-height size so images fit the view's width.
            String s = detailDesc.replace("<img", "<img height=\"auto\"; width=\"100%\"");
            wvContent.loadDataWithBaseURL(null, s, "text/html", "UTF-8", null);
            JSHookAop.loadDataWithBaseURL(wvContent, null, s, "text/html", "UTF-8", null);

        } else {
            tvdetailDesc.setVisibility(View.GONE);
            wvContent.setVisibility(View.GONE);
        }

        // Every link the page tries to open is handed to the router's filter path as linkUrl;
        // returning true keeps the WebView from loading it itself.
        wvContent.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 通过跳转过滤器处理链接
                ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", url)
                    .navigation(context);
                return true ;
            }
        });

        List<ServiceOrderResponse.ProductInfoBean.SkusBean> mProductSkuList = productInfo.getSkus();

        // Without a SKU list the dialog closes before the buy button gets a click listener.
        if (mProductSkuList == null)
        {
            dismiss();
            return;
        }

        //有指定的code则只显示对应的sku
        List<ServiceOrderResponse.ProductInfoBean.SkusBean> showskuList = new ArrayList();
        // With a code list, SKUs keep the product's order and any SKU whose code is not listed is
        // dropped; an empty or null list keeps all.
        if (codeList != null && codeList.size() > 0)
        {
            for (int i = 0; i < mProductSkuList.size(); i++) {
                ServiceOrderResponse.ProductInfoBean.SkusBean skusBean = mProductSkuList.get(i);
                String code = skusBean.getCode();
                for (int j = 0; j < codeList.size(); j++) {
                    String sku = codeList.get(j);
                    if (sku.equals(code)) {
                        showskuList.add(skusBean);
                        break;
                    }
                }
            }
        }
        else
        {
            showskuList.addAll(mProductSkuList);
        }

        //收集各属性类型的取值
        HashMap<Integer,Integer> selectedSkuValues = new HashMap();
        // Defaults to the first SKU; if several SKUs carry selectedcode, the last one wins.
        int selectIndex = 0;
        int len = showskuList.size();
        int i,j;
        List<String> typeValues = null;
        for (i = 0; i < len; i++) {
            ServiceOrderResponse.ProductInfoBean.SkusBean skusBean = showskuList.get(i);
            List<ServiceOrderResponse.ProductInfoBean.SkusBean.PropertiesBean> map = skusBean.getProperties();
            //根据默认sku来选中
            if(!TextUtils.isEmpty(selectedcode) && skusBean.getCode().equals(selectedcode))
            {
                selectIndex = i;
            }

            int count = map.size();
            String type;
            String value;

            //属性类型个数
            for ( j = 0; j < count; j++) {
                ServiceOrderResponse.ProductInfoBean.SkusBean.PropertiesBean property = map.get(j);
                type = property.getTitle();
                value = property.getValue();

                // Collects every shown SKU's values under their title, in the order described for
                // titleValues.
                typeValues = titleValues.get(type);
                if (typeValues == null) {
                    typeValues = new ArrayList();
                }
                typeValues.remove(value);
                typeValues.add(value);
                titleValues.put(type, typeValues);
            }
        }

        //选中选定的sku
        if(showskuList.size() > selectIndex) {
            ServiceOrderResponse.ProductInfoBean.SkusBean skusBean  = showskuList.get(selectIndex);

            //更新选中的sku
            updateSelectedSku(skusBean);
            updateStock(skusBean);
            // The preselected SKU may be out of stock; skuValid then blocks buying until another
            // tap finds stock.
            skuValid = stockCount > 0;

            //设置选中的各属性类型的index
            List<ServiceOrderResponse.ProductInfoBean.SkusBean.PropertiesBean> map = skusBean.getProperties();
            int count = map.size();
            String type;
            String value;
            for (j = 0; j < count; j++) {
                ServiceOrderResponse.ProductInfoBean.SkusBean.PropertiesBean property = map.get(j);
                type = property.getTitle();
                value = property.getValue();
                typeValues = titleValues.get(type);
                if (typeValues != null) {
                    // The value came from this SKU, so it is present in the list and indexOf gives
                    // its tag position.
                    int position = typeValues.indexOf(value);
                    selectedSkuValues.put(j, position);
                }
                else
                {
                    // Fallback to the first tag when the title has no collected values.
                    selectedSkuValues.put(j, 0);
                }
            }

            //选中的属性类型,动态添加view
            addPropertyViews(context, linearLayout, showskuList, selectedSkuValues);
        }

        // The buy listener is attached on every path that reaches here, including when no rows
        // were built.
        TextView tvBuy = findViewById(R.id.sm_buy);
        tvBuy.setOnClickListener(view -> {
            onBuyClick(view);
        });
    }

    public void setListener(SkuSelectListener listener) {
        this.listener = listener;
    }

    @SensorsDataInstrumented
    private void onBuyClick(View v) {
        // When valid, the listener gets itemType and selectedSku only if both are present, and the
        // dialog closes either way.
        if (skuValid) {
            if (listener != null && selectedSku != null) {
                listener.onSkuSelected(itemType, selectedSku);
            }
            dismiss();
        } else {
            // Invalid with no SKU means the user must choose; invalid with a SKU means it is out
            // of stock.
            if (selectedSku == null) {
                ToastUtils.show("请选择商品");
            } else {
               ToastUtils.show("暂无存货");
            }
        }
        // Reports the click to the analytics helper on every branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_produce_buy;
    }

    @Override
    protected void initView() {
        // The close icon dismisses without notifying the listener.
        findViewById(R.id.sm_iv_dialog_close).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getWindowAnimation() {
        // Window animation style supplied from the shared UI library's resources.
        return com.pelvador.uilibs.R.style.pickView;
    }

    /**
     * Receives the type code and chosen SKU when the buy button is pressed with a valid selection.
     */
    public interface SkuSelectListener {

        void onSkuSelected(int type, ServiceOrderResponse.ProductInfoBean.SkusBean skuBean);
    }
}
