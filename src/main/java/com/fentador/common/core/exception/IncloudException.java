/*
 * Unchecked exception carrying only a message, raised when a business rule fails.
 */
package com.fentador.common.core.exception;

/**
 * @description: 业务异常
 */
public class IncloudException extends RuntimeException {

    public IncloudException(String message) {
        super(message);
    }
}
