/*
 * Wraps a token enrollment. The constructor fixes the type to TokenEnrollment and passes only the
 * clerk on to the base. It keeps the token parameters, and the getter returns them as given.
 */
package com.alnolix.mpos.sdk.request;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.TokenRequestParameters;

/**
 * Keeps the card in the reader as a token at the gateway.
 */
public class TokenEnrollmentTransactionRequest extends BaseTransactionRequest {
    private final TokenRequestParameters tokenRequestParameters;

    public TokenEnrollmentTransactionRequest(TokenRequestParameters tokenRequestParameters, String clerkId) {
        super(TransactionType.TokenEnrollment, null, null, clerkId);
        this.tokenRequestParameters = tokenRequestParameters;
    }

    public TokenRequestParameters getTokenRequestParameters() {
        return tokenRequestParameters;
    }
}
