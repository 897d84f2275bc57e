/*
 * Uploads one order and reports the outcome through a RequestCallback.
 */
package app.discover.adapter;

interface OrderSender {
    void sendOrder(OrderInfo orderInfoExt, RequestCallback callback);
}
