/*
 * Adapts an StsToken into the OSS SDK's federation credential provider: each getFederationToken
 * call copies the access key id, secret, security token and expiry string from the token given at
 * construction into a new OSSFederationToken.
 */
package com.sytevio.wq.component.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.sytevio.wq.data.sendfile.StsToken;

/**
 * 功能模块:基于 STS 临时凭证的 OSS 鉴权提供者。
 */
public class OSSPmProvider extends OSSFederationCredentialProvider {

    private StsToken stsToken = null;

    public OSSPmProvider(StsToken token) {
        stsToken = token;
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        // Any exception, including a NullPointerException when the token passed in was null, is
        // rethrown as the ClientException the SDK expects.
        try {
            String ak = stsToken.getAccessKeyId();
            String sk = stsToken.getAccessKeySecret();
            String token = stsToken.getSecurityToken();
            String expiration = stsToken.getExpire();

            final OSSFederationToken authToken = new OSSFederationToken(ak, sk, token, expiration);
            return authToken;
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }

}
