/*
 * Turns purchase keys into SkuQuery objects, optionally keeping only those whose signature
 * verifies against the given public key; the two filter methods differ only in the key type they
 * accept.
 */
package app.discover.adapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 筛选sku
 */
public class SkuFilter {

    /**
     * Returns null for a null or empty list, but an empty list when every item is dropped; an item
     * whose check or SkuQuery construction throws is skipped and the loop goes on.
     */
    static List<SkuQuery> filterSkuAlt(List<SkuKeyAlt> skuList, String publicKey, boolean verifySign) {
        if (skuList != null && !skuList.isEmpty()) {
            List<SkuQuery> querySku = new ArrayList<>();
            for (SkuKeyAlt skuKey : skuList) {
                try {
                    // With verifySign false, every item is kept without checking its signature.
                    if (!verifySign || isSkuValidAlt(publicKey, skuKey)) {
                        querySku.add(new SkuQuery(skuKey.getOriginalJson(), skuKey.getSignature()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return querySku;
        }
        return null;
    }

    static List<SkuQuery> filterSku(List<SkuKey> skuList, String publicKey, boolean verifySign) {
        if (skuList != null && !skuList.isEmpty()) {
            List<SkuQuery> querySku = new ArrayList<>();
            for (SkuKey skuKey : skuList) {
                try {
                    if (!verifySign || isSkuValid(publicKey, skuKey)) {
                        querySku.add(new SkuQuery(skuKey.getOriginalJson(), skuKey.getSignature()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return querySku;
        }
        return null;
    }


    /**
     * An IOException from the check counts as an invalid signature.
     */
    public static boolean isSkuValid(String baseKey, SkuKey skuKey) {
        try {
            return SkuChecker.verify(baseKey, skuKey.getOriginalJson(), skuKey.getSignature());
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isSkuValidAlt(String baseKey, SkuKeyAlt skuKey) {
        try {
            return SkuChecker.verify(baseKey, skuKey.getOriginalJson(), skuKey.getSignature());
        } catch (IOException e) {
            return false;
        }
    }

}
