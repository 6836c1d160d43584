/*
 * Holds a wallet transaction using the same twelve walletAll_ string fields as WalletAllModel, but
 * as a separate type, so neither converts to the other.
 */
package direct.vibe.driver.Model.wallet;

public class WalletCreditModel
{
    public String walletAll_id, walletAll_amount, walletAll_transaction_id, walletAll_date, walletAll_transaction_type;
    public String walletAll_current_balance, walletAll_description, walletAll_comment, walletAll_payment_method;
    public String walletAll_booking_id, walletAll_created_date, walletAll_updated_date;
}
