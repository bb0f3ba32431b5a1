/*
 * Loads the example web app's Spring configuration and checks that asking the item DAO for an
 * unknown sequence raises DataRetrievalFailureException.
 */
package com.meltavan.core.dao;

import org.junit.Test;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.dao.DataRetrievalFailureException;

public class BaseDaoTest {

    @Test(expected = DataRetrievalFailureException.class)
    public void unknownSequenceFails() {
        FileSystemXmlApplicationContext context = new FileSystemXmlApplicationContext("example/webapp/WEB-INF/applicationContext.xml");
        try {
            ((BaseDao) context.getBean("itemDao")).getNextID("nothing");
        } finally {
            // Closing in finally releases the context even though the call is expected to throw.
            context.close();
        }
    }
}
