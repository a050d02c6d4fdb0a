package com.zenlemex.chatapp.model

/**
 * Unread customer-service messages.
 */
class CustomerServiceUnreadBean
