/* Stand-in for the app's backend (not part of the app): the endpoints of wallet: coins, pocket change, top-up, exchange, withdrawal, ledger. */
package backend;

import java.util.Map;

class WalletApi {

    private final Store mStore;

    WalletApi(Store store, Map<String, Handler> m) {
        mStore = store;
    }
}
