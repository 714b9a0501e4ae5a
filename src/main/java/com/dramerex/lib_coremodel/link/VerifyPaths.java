/*
 * Builds six form URLs by appending fixed names to UrlConfig.formBaseUrl. As interface constants
 * they are computed once, when the interface is initialized.
 */
package com.dramerex.lib_coremodel.link;

public interface VerifyPaths {
    String companyVerifyPath = UrlConfig.formBaseUrl + "company_verify";
    String observerVerifyPath = UrlConfig.formBaseUrl + "observer_verify";
    String educationVerifyPath = UrlConfig.formBaseUrl + "education_verify";

    String memberEnrollPath = UrlConfig.formBaseUrl + "member_enroll";
    String observerApplyPath = UrlConfig.formBaseUrl + "observer_apply";
    String observerEnrollPath = UrlConfig.formBaseUrl + "observer_enroll";

}
