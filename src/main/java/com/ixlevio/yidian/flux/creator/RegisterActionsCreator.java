package com.ixlevio.yidian.flux.creator;

import com.ixlevio.yidian.flux.dispatcher.Dispatcher;

public class RegisterActionsCreator extends BaseActionsCreator {

    private static RegisterActionsCreator instance;

    private RegisterActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Keeps the first instance. Dispatchers passed on later calls are ignored.
     */
    public static RegisterActionsCreator get(Dispatcher dispatcher) {
        if (instance == null)
            instance = new RegisterActionsCreator(dispatcher);
        return instance;
    }

    /**
     * The user values go out as given under "data".
     */
    public void register(String... user) {
        dispatcher.dispatch("register", "data", user);
    }

    /**
     * Phone goes under "data", code under "check-code" and mark under "mark". The forget
     * variant uses the same keys and differs only in action type.
     */
    public void sendValidate(String phoneNumber, String code, String mark) {
        dispatcher.dispatch("send-validate-code", "data", phoneNumber, "check-code", code, "mark", mark);
    }

    public void sendForgetValidate(String phoneNumber, String code, String mark) {
        dispatcher.dispatch("send-forget-validate-code", "data", phoneNumber, "check-code", code, "mark", mark);
    }

    public void check(String phoneNumber) {
        dispatcher.dispatch("check-validate", "data", phoneNumber);
    }

}
