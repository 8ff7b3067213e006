package io.tallatix.app.db.dao;

import io.tallatix.app.db.entity.XMPPAck;

import java.util.List;

/**
 * Storage operations for the outbox of stanzas not yet acknowledged (xmppack_table).
 */
public interface XMPPAckDao {

    void deleteAll();

    void insert(XMPPAck ack);

    List<XMPPAck> getAll();

    /**
     * Drops one outbox entry by its stanza id.
     */
    void deleteById(String stanzaID);
}
