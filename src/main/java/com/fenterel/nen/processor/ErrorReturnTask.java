package com.fenterel.nen.processor;

/**
 * Reports a failed order task by passing a null remote result to showResult.
 */
class ErrorReturnTask implements Runnable {
    final QueryOrderTask owner;

    ErrorReturnTask(QueryOrderTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.processor.showResult(null, owner.cardInfo);
    }
}
