/*
 * Base iBATIS DAO: subclasses run named mapped statements through a Spring SqlMapClientTemplate,
 * take numeric IDs from a sequence table and fill a Page with one page of rows. getNextID reads a
 * sequence row and writes it back incremented. queryForPage runs a count statement once, then runs
 * the list statement with row bounds added to the caller's map.
 */
package com.meltavan.core.dao;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataRetrievalFailureException;
import org.springframework.orm.ibatis.SqlMapClientTemplate;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

public class BaseDao extends SqlMapClientDaoSupport {

    protected final Log log = LogFactory.getLog(getClass());

    private SqlMapClientTemplate smcTemplate = this.getSqlMapClientTemplate();

    /**
     * Returns the value stored for strName and advances the stored value by one, so a stored 41
     * returns 41 and leaves 42. The lock is this DAO instance. Statement names are prefixed with
     * the Sequence class's full name.
     */
    protected synchronized int getNextID(String strName) throws DataAccessException {
        Sequence seq = new Sequence(strName, -1);
        seq = (Sequence)this.smcTemplate.queryForObject(seq.getClass().getName() + ".getSequence", seq);

        if (seq == null) {
            throw new DataRetrievalFailureException(strName + "不在Sequence表中，请检查！");
        }

        Sequence para = new Sequence(strName, seq.getNextID() + 1);

        // The trailing 1 makes Spring throw unless exactly one row is updated.
        this.getSqlMapClientTemplate().update(seq.getClass().getName() + ".updateSequence", para, 1);

        return seq.getNextID();
    }

    public Object insert(String string, Object parameterObject) {
        return this.smcTemplate.insert(string, parameterObject);
    }

    public int delete(String statementName, Object parameterObject) throws DataAccessException {
        int i = this.smcTemplate.delete(statementName, parameterObject);
        return i;
    }

    public int update(String statementName, Object parameterObject) throws DataAccessException {
        int i = this.smcTemplate.update(statementName, parameterObject);
        return i;
    }

    public Object queryForObject(String statementName, Object parameterObject) throws DataAccessException {
        Object o = this.smcTemplate.queryForObject(statementName, parameterObject);
        return o;
    }

    public List queryForList(String statementName, Object parameterObject) throws DataAccessException {
        List lst = this.smcTemplate.queryForList(statementName, parameterObject);
        return lst;
    }

    /**
     * Does nothing when parameterObj is null. The count statement is named strQueryName plus
     * "Count" (listUser becomes listUserCount) and must return an Integer. It runs only while the
     * page total is 0, so a reused Page skips it.
     */
    public void queryForPage(final String strQueryName, Map parameterObj, Page page) {
        if (parameterObj != null) {
            if (page.getTotalRows() == 0) {
                int iTotalRows = ((Integer)this.smcTemplate.queryForObject(strQueryName + "Count", parameterObj)).intValue();
                page.setTotalRows(iTotalRows);
            }

            // Bounds go into the caller's map as strings and replace any keys of the same name.
            parameterObj.put("beginRow", String.valueOf(page.getStartRow()));
            parameterObj.put("endRow", String.valueOf(page.getEndRow()));
            parameterObj.put("pageSize", String.valueOf(page.getPageSize()));
            List result = this.smcTemplate.queryForList(strQueryName, parameterObj);

            page.setData(result);
        }
    }

    public Page queryForPage(String strQueryName, Map parameterObj, int page) {
        Page pp = new Page(page);
        queryForPage(strQueryName, parameterObj, pp);
        return pp;
    }

    public Page queryForPage(String strQueryName, Map parameterObj, int page, int pageSize) {
        Page pp = new Page(page, pageSize);
        queryForPage(strQueryName, parameterObj, pp);
        return pp;
    }
}
