/*
 * The HTTP method; senders check only for POST.
 */
package com.zenlemex.chatapp

enum class RequestMethod {
    GET, POST
}
