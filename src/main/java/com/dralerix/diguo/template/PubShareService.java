package com.dralerix.diguo.template;

/**
 * Holds the game handler that the static bridges post their work to.
 */
public class PubShareService {
    private static final PubShareService instance = new PubShareService();

    public static PubShareService getInstance() {
        return instance;
    }

    private GameHandlerInterface gameHandler;

    private PubShareService() {
    }

    public void setGameHandler(GameHandlerInterface handler) {
        gameHandler = handler;
    }

    public GameHandlerInterface getGameHandler() {
        return gameHandler;
    }
}
