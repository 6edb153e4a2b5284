package com.dralerix.diguo.template;

/**
 * The game handler as the bridges see it: work they post runs on the handler's thread.
 */
public interface GameHandlerInterface {
    void loadHandlerPostMethod(Runnable r);
}
