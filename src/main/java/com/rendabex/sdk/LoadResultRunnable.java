package com.rendabex.sdk;

class LoadResultRunnable implements Runnable {
        final LoadCallback owner;
        private final Class type;
        private final Object result;

        LoadResultRunnable(LoadCallback owner, Class type, Object loadResult) {
        	this.owner = owner;
            this.type = type;
            this.result = loadResult;
        }

        @Override
        public void run() {
        	owner.game.switchToView(type, true, result);
        }
    }
