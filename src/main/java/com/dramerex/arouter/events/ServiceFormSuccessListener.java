/*
 * Callback for a successfully submitted service form. Its payload bundles a title, a description
 * and the chosen service from a ServiceOrderResponse.
 */
package com.dramerex.arouter.events;

import com.dramerex.data.services.response.ServiceOrderResponse;

public interface ServiceFormSuccessListener {
    void postFormSuccess(ServiceForm serviceForm);

    /**
     * Plain mutable holder. The constructor sets all three fields and each has a getter and
     * setter, with no checks, so null values are stored as given.
     */
    class ServiceForm {
        private String title;
        private String descritpion;
        private ServiceOrderResponse.ServicesBean servicesBean;


        public ServiceForm(String title, String descritpion, ServiceOrderResponse.ServicesBean servicesBean) {
            this.title = title;
            this.descritpion = descritpion;
            this.servicesBean = servicesBean;
        }


        public String getDescritpion() {
            return descritpion;
        }

        public ServiceOrderResponse.ServicesBean getServicesBean() {
            return servicesBean;
        }

        public String getTitle() {
            return title;
        }

        public void setDescritpion(String descritpion) {
            this.descritpion = descritpion;
        }

        public void setServicesBean(ServiceOrderResponse.ServicesBean servicesBean) {
            this.servicesBean = servicesBean;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
