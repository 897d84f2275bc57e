/*
 * Serializable snapshot of a purchase, filled either from a Play Billing Purchase or by copying
 * another PurchaseInfo. It adds an mcc field that the Purchase does not carry. isPaid and isValid
 * derive a status from the stored purchase state and order id.
 */
package app.discover.adapter;

import android.text.TextUtils;

import java.io.Serializable;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseInfo implements Serializable {

    private String orderId;
    private long purchaseTime;
    private String purchaseToken;
    private String productId;
    private boolean autoRenewing;
    private int purchaseState;
    private int mcc;

    public PurchaseInfo()
    {

    }

    /**
     * Keeps only the first product ID, so purchase.getSkus() must not be empty. mcc is left unchanged.
     */
    public void copyFrom(Purchase purchase){
        this.orderId=purchase.getOrderId();
        this.purchaseTime=purchase.getPurchaseTime();
        this.purchaseToken=purchase.getPurchaseToken();
        this.productId=(String) purchase.getSkus().get(0);
        this.autoRenewing=purchase.isAutoRenewing();
        // purchaseState is read from the raw JSON. If the JSON is empty or cannot be parsed, the
        // field keeps its previous value; if the key is missing, it becomes -1.
        if (!TextUtils.isEmpty(purchase.getOriginalJson())){
            try {
                JSONObject originalJsonObject=new JSONObject(purchase.getOriginalJson());
                this.purchaseState=originalJsonObject.optInt("purchaseState",-1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public int getMcc() {
        return mcc;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    /**
     * Only a purchase state of 0 counts as paid, and the field is 0 until something sets it.
     */
    public boolean isPaid() {
        return purchaseState == 0;
    }

    /**
     * A null or empty order id makes the record invalid, whatever its other fields hold.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(orderId);
    }


    public void setAutoRenewing(boolean pAutoRenewing) {
        autoRenewing = pAutoRenewing;
    }

    public void setMcc(int pMcc) {
        mcc = pMcc;
    }

    public void setOrderId(String pOrderId) {
        orderId = pOrderId;
    }

    public void setProductId(String pProductId) {
        productId = pProductId;
    }

    public void setPurchaseState(int pPurchaseState){
        purchaseState = pPurchaseState;
    }


    public void setPurchaseTime(long pPurchaseTime) {
        purchaseTime = pPurchaseTime;
    }


    public void setPurchaseToken(String pPurchaseToken) {
        purchaseToken = pPurchaseToken;
    }

    public PurchaseInfo(Purchase pPurchase){
        copyFrom(pPurchase);
    }

    /**
     * Unlike the Purchase overload, this copies mcc as well and takes purchaseState as stored,
     * with no JSON parsing.
     */
    public void copyFrom(PurchaseInfo other){
        this.orderId=other.getOrderId();
        this.purchaseTime=other.getPurchaseTime();
        this.purchaseToken=other.getPurchaseToken();
        this.productId=other.getProductId();
        this.autoRenewing=other.isAutoRenewing();
        this.purchaseState=other.getPurchaseState();
        this.mcc=other.getMcc();
    }

}
