/*
 * Boots the Spring Boot application and defines a single JAX-WS endpoint bean that publishes a new
 * ShcssvsServiceImpl on the CXF bus.
 */
package com.garlator.sp.openapi.security;

import com.garlator.sp.openapi.security.webservice.ShcssvsServiceImpl;

import javax.xml.ws.Endpoint;

import org.apache.cxf.Bus;
import org.apache.cxf.jaxws.EndpointImpl;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * Starts the service; CXF publishes it at /services/shcssvs.
 */
@SpringBootApplication
public class SecurityApplication {

    public static void main(String[] args) {
        SpringApplication.run(SecurityApplication.class, args);
    }

    @Bean
    public Endpoint shcssvsEndpoint(Bus bus) {
        // The Bus parameter is injected by Spring from the application context.
        EndpointImpl endpoint = new EndpointImpl(bus, new ShcssvsServiceImpl());
        // The path is relative to the CXF servlet mapping, so the test reaches it under
        // /services/shcssvs.
        endpoint.publish("/shcssvs");
        return endpoint;
    }
}
